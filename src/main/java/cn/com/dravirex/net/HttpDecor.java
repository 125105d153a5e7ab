/*
 * Lazily creates one HttpScheduler shared by all callers, guarded by the class lock.
 */
package cn.com.dravirex.net;

import android.content.Context;

/**
 * 提供应用共用的HttpScheduler
 */
public class HttpDecor {

    private static HttpScheduler sScheduler;

    public static synchronized HttpScheduler getHttpScheduler(Context context) {
        if (sScheduler == null) {
            // Keeps the application context so the shared scheduler holds no activity; contexts
            // passed on later calls are ignored.
            sScheduler = new HttpScheduler(context.getApplicationContext() != null
                    ? context.getApplicationContext() : context);
        }
        return sScheduler;
    }
}
