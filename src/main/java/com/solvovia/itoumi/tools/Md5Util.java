/*
 * Hashes the string's bytes in the platform default charset with MD5 and returns the digest as 32
 * lowercase hex characters. If MD5 is unavailable, the result is an empty string.
 */
package com.solvovia.itoumi.tools;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Util {
	public static String md5(String string) {
		String result = new String();
		MessageDigest digest;
		try {
			digest = java.security.MessageDigest.getInstance("MD5");
			digest.update(string.getBytes());
			byte messageDigest[] = digest.digest();
			StringBuffer hexString = new StringBuffer("");
			for (int i = 0; i < messageDigest.length; i++) {
				int j = messageDigest[i];
				// Java bytes are signed, so -1 becomes 255. Values below 16 get a leading zero, so
				// 10 prints as "0a".
				if (j < 0)
					j += 256;
				if (j < 16)
					hexString.append("0");

				hexString.append(Integer.toHexString(j));
			}
			result = hexString.toString();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}

		return result;
	}
}
