/*
 * Stand-in for the MiPush SDK (not served). b: where the SDK's log goes.
 */
package com.xiaomi.mipush.sdk;

import android.content.Context;

import com.xiaomi.a.a.c.a_2;

public final class b {

    private static a_2 logger;

    private b() {
    }

    /** Sets the logger the SDK writes to. */
    public static void a(Context context, a_2 newLogger) {
        logger = newLogger;
    }

    static void log(String msg) {
        a_2 l = logger;
        if (l != null) {
            l.a(msg);
        }
    }
}
