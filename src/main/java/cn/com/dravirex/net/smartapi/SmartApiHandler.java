/*
 * Handler bound to the given looper that turns result codes into SmartApiListener calls; each of
 * the four known codes ends with onRequestEnd.
 */
package cn.com.dravirex.net.smartapi;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 把SmartApiHelper后台线程的结果交给监听：0 成功(obj为结果)，1 网络或服务异常，
 * 2 服务端返回错误(obj为结果，可能为null)，3 没有网络连接
 */
public class SmartApiHandler<T extends SmartApiListener> extends Handler {

    public static final int MSG_SUCCESS = 0;
    public static final int MSG_HTTP_ERROR = 1;
    public static final int MSG_SERVER_ERROR = 2;
    public static final int MSG_NO_NETWORK = 3;

    private final T mListener;
    /**
     * Only stored and returned by getFlag; message handling does not read it.
     */
    private final boolean mFlag;

    public SmartApiHandler(Looper looper, T listener, boolean flag) {
        super(looper);
        mListener = listener;
        mFlag = flag;
    }

    public boolean getFlag() {
        return mFlag;
    }

    @Override
    public void handleMessage(Message msg) {
        // Network errors and a missing connection both report onServerFailure(null); only a server
        // error passes msg.obj. The boolean returned by onServerFailure is not used.
        switch (msg.what) {
            case MSG_SUCCESS:
                mListener.onSuccess(msg.obj);
                break;
            case MSG_SERVER_ERROR:
                mListener.onServerFailure(msg.obj);
                break;
            case MSG_HTTP_ERROR:
            case MSG_NO_NETWORK:
                mListener.onServerFailure(null);
                break;
            default:
                // Unknown codes return here, so onRequestEnd is skipped for them.
                return;
        }
        mListener.onRequestEnd();
    }
}
