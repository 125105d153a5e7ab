/*
 * Stand-in for cn.com.libutils.util.GzipCompressor (utility library not served).
 */
package cn.com.libutils.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPOutputStream;

public class GzipCompressor {

    /** The UTF-8 bytes of the text, gzipped. */
    public static byte[] compress(String data) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        GZIPOutputStream zip = new GZIPOutputStream(out);
        try {
            zip.write(data.getBytes("UTF-8"));
        } finally {
            zip.close();
        }
        return out.toByteArray();
    }
}
