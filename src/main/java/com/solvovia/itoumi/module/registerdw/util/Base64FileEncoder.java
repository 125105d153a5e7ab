/*
 * Reads a whole file into memory and returns its bytes as a Base64 string using Apache Commons
 * Codec.
 */
package com.solvovia.itoumi.module.registerdw.util;

import org.apache.commons.codec.binary.Base64;

import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class Base64FileEncoder {
	public static String encodeFileToBase64(String filePath){
		InputStream in = null;
		byte[] data = null;
		try {
			in = new FileInputStream(filePath);
			data = new byte[in.available()];
			// readFully either fills the whole buffer or throws EOFException, which is an
			// IOException and is caught below.
			new DataInputStream(in).readFully(data);
			in.close();
		} catch (IOException e) {
			e.printStackTrace();
			// After a read failure, data is null when it is passed to the encoder.
			data = null;
		}
		return Base64.encodeBase64String(data);
	}
}
