/*
 * Small helpers for posting Runnables to the main thread, each call creating a fresh Handler on
 * the main Looper, plus a simple class name lookup and a cast that returns null instead of
 * throwing.
 */
package cn.com.dravirex.utils;

import android.os.Handler;
import android.os.Looper;

import cn.com.dravirex.LibConfigs;

public class MiscUtil {

    private static final String TAG = "libbase_MiscUtil";

    private static final boolean DEBUG = LibConfigs.DEBUG_LOG;

    public static String getClassName(Class<?> cls) {
        return cls.getSimpleName();
    }

    public static void postOnUiThread(Runnable r) {
        Handler uiHandler = new Handler(Looper.getMainLooper());
        uiHandler.post(r);
    }

    /**
     * A delay of zero or less takes the immediate post path rather than postDelayed.
     */
    public static void postOnUiThread(Runnable r, long delayMillis) {
        if (delayMillis > 0) {
            Handler uiHandler = new Handler(Looper.getMainLooper());
            uiHandler.postDelayed(r, delayMillis);
        } else {
            postOnUiThread(r);
        }
    }

    public static void postOnUiThreadDelayed(Runnable r, long delayMillis) {
        Handler uiHandler = new Handler(Looper.getMainLooper());
        uiHandler.postDelayed(r, delayMillis);
    }

    /**
     * Runs synchronously when already on the main thread, otherwise queues the Runnable, so
     * callers cannot rely on it having run when this returns.
     */
    public static void runOnUiThread(Runnable r) {
        Looper looper = Looper.getMainLooper();
        if (Thread.currentThread() == looper.getThread()) {
            r.run();
        } else {
            postOnUiThread(r);
        }
    }

    /**
     * Null and wrong-type inputs both give null, so callers cannot tell them apart; isInstance
     * guards the unchecked cast.
     */
    public static <T> T safeCast(Object object, Class<T> clazz) {
        if (object != null && clazz.isInstance(object)) {
            return (T) object;
        } else {
            return null;
        }
    }
}
