/*
 * Wraps a main-looper Handler that holds its host only through a weak reference, so queued
 * messages do not keep the host reachable. Messages reach the host only while it exists and
 * reports isValid.
 */
package cn.com.dravirex.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * 只弱引用其宿主的Handler：宿主仍有效（isValid）时才把消息交给宿主的handleMessage
 */
public class NoLeakHandler {

    private final WeakReference<NoLeakHandlerInterface> mHost;
    private final Handler mHandler;

    public NoLeakHandler(NoLeakHandlerInterface host) {
        mHost = new WeakReference<NoLeakHandlerInterface>(host);
        mHandler = new InnerHandler(mHost);
    }

    public Handler handler() {
        return mHandler;
    }

    /**
     * Static, so it holds no hidden reference to an enclosing instance; it shares the one
     * WeakReference with its owner.
     */
    private static class InnerHandler extends Handler {
        private final WeakReference<NoLeakHandlerInterface> mHost;

        InnerHandler(WeakReference<NoLeakHandlerInterface> host) {
            super(Looper.getMainLooper());
            mHost = host;
        }

        @Override
        public void handleMessage(Message msg) {
            NoLeakHandlerInterface host = mHost.get();
            // Messages that arrive after the host is collected or becomes invalid are dropped.
            if (host != null && host.isValid()) {
                host.handleMessage(msg);
            }
        }
    }
}
