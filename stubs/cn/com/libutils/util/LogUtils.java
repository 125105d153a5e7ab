/*
 * Stand-in for cn.com.libutils.util.LogUtils (utility library not served): logs long texts in
 * pieces that android.util.Log does not cut.
 */
package cn.com.libutils.util;

import android.util.Log;

public class LogUtils {

    private static final int CHUNK = 3000;

    public static void logLong(String tag, String prefix, String text) {
        String all = prefix + text;
        for (int i = 0; i < all.length(); i += CHUNK) {
            Log.i(tag, all.substring(i, Math.min(all.length(), i + CHUNK)));
        }
    }
}
