/*
 * Contract for a message receiver that reports whether it is still valid.
 */
package cn.com.dravirex.utils;

import android.os.Message;

public interface NoLeakHandlerInterface {
    boolean isValid();

    void handleMessage(Message msg);
}
