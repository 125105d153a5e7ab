/*
 * Implements the SDK's logging interface by writing each message, with or without a throwable, to
 * Logcat at debug level under the tag fixed at construction.
 */
package cn.com.welsator;

import android.util.Log;

/**
 * 小米推送日志打印
 */

final class MiPushLogger implements com.xiaomi.a.a.c.a_2 {
    final String tag;


    MiPushLogger(String tag) {
        this.tag = tag;
    }

    @Override
    public void a(String msg) {
        Log.d(tag, msg);
    }

    @Override
    public void a(String msg, Throwable th) {
        Log.d(tag, msg, th);
    }
}
