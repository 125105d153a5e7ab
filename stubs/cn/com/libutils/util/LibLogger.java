/*
 * Stand-in for cn.com.libutils.util.LibLogger (utility library not served): logs through
 * android.util.Log with the caller's tag.
 */
package cn.com.libutils.util;

import android.util.Log;

public class LibLogger {

    public static void debug(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void info(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void error(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
