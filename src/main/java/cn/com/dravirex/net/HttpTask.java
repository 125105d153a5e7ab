/*
 * Base class for requests run by HttpScheduler. A subclass builds the request and parses the
 * response, while the scheduler owns mSerial and mRunning and reports to the callback given at
 * construction. The timestamp and debug post data are plain values kept for callers.
 */
package cn.com.dravirex.net;

import android.content.Context;

import cn.com.dravirex.utils.NetStateUtil;

import org.apache.http.client.methods.HttpUriRequest;

/**
 * 由HttpScheduler执行的网络任务：子类给出请求并解析应答，结果交给回调
 */
public abstract class HttpTask {

    /**
     * In milliseconds: 15 seconds on stable networks, 30 seconds on mobile ones.
     */
    private static final int TIMEOUT_STABLE = 15 * 1000;
    private static final int TIMEOUT_MOBILE = 30 * 1000;

    protected Context mContext;
    protected HttpUriRequest mHttpUriRequest;
    protected HttpCallBack mCallBack;
    protected long mTimeStamp;

    private String mPostDataForDebug;
    /** Changed by every start and cancel, so a result of an earlier run is dropped. */
    volatile int mSerial;
    /**
     * Set when a run starts; cleared by cancel or once the result is handled. Volatile so reads on
     * any thread see the latest write.
     */
    volatile boolean mRunning;

    protected HttpTask(Context context, HttpCallBack callBack) {
        mContext = context;
        mCallBack = callBack;
    }

    /**
     * 连接和读取的超时（毫秒）：WIFI、有线等稳定网络较短，移动网络较长
     */
    public static int getHttpTimeout(Context context) {
        // The context argument is not used; only the current network type decides the value.
        return NetStateUtil.isStableNetwork() ? TIMEOUT_STABLE : TIMEOUT_MOBILE;
    }

    public HttpCallBack getCallBack() {
        return mCallBack;
    }

    public boolean isRunning() {
        return mRunning;
    }

    public long getTimeStamp() {
        return mTimeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        mTimeStamp = timeStamp;
    }

    public String getHttpRequestPostDataForDebug() {
        return mPostDataForDebug;
    }

    public void setHttpRequestPostDataForDebug(String data) {
        mPostDataForDebug = data;
    }

    /** 请求发出前调用 */
    public abstract void onPreRequset();

    /** 本次要发出的请求 */
    public abstract HttpUriRequest getHttpUriRequest();

    /**
     * 解析应答
     *
     * @return 解析成功与否
     */
    public abstract boolean onResponse(HttpResponseParams responseParams);
}
