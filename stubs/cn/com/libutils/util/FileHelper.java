/*
 * Stand-in for cn.com.libutils.util.FileHelper (utility library not served).
 */
package cn.com.libutils.util;

import java.io.Closeable;
import java.io.IOException;

public class FileHelper {

    /** Closes a stream, ignoring null and errors. */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                // nothing to do
            }
        }
    }
}
