/*
 * Runs HttpTask requests on a cached thread pool and reports their outcome on the main thread.
 * asyncConnect bumps the task's serial, calls onPreRequset and reads the request on the caller's
 * thread. A pooled thread then checks the network, executes the request with its own client and
 * posts the body or error to finish. finish drops results whose serial no longer matches, parses
 * the body through onResponse on the main thread, and calls onSuccess or onException on the task's
 * callback. cancel and asyncConnect both change the serial, so only the latest run can deliver a
 * result.
 */
package cn.com.dravirex.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.com.dravirex.LibConfigs;
import cn.com.dravirex.utils.NetStateUtil;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;

/**
 * 异步执行HttpTask：请求在后台线程发出，应答的解析和回调在主线程进行。
 * 取消或重新开始的任务，其旧的应答被丢弃。
 */
public class HttpScheduler {

    private static final boolean DEBUG = LibConfigs.DEBUG_LOG;

    private final Context mContext;
    /**
     * Unbounded pool: each concurrent request gets a thread, and idle threads are reused.
     */
    private final ExecutorService mExecutor = Executors.newCachedThreadPool();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    HttpScheduler(Context context) {
        mContext = context;
    }

    /** 任务可以执行：非空且有回调 */
    public static boolean isTaskVaild(HttpTask task) {
        // asyncConnect does not call this; a task with a null callback still runs, and finish then
        // only clears its running flag.
        return task != null && task.getCallBack() != null;
    }

    public void cancel(HttpTask task) {
        if (task != null) {
            // Bumping the serial makes the pending finish of the current run see a mismatch and
            // return. For example, a run with serial 1 is cancelled, the serial becomes 2, and the
            // posted result for 1 is dropped. No abort is issued on the request itself.
            task.mSerial++;
            task.mRunning = false;
            task.mHttpUriRequest = null;
        }
    }

    public void asyncConnect(final HttpTask task) {
        // The captured serial identifies this run; a later cancel or restart changes task.mSerial
        // and makes this run's result stale.
        final int serial = ++task.mSerial;
        task.mRunning = true;
        // Runs before getHttpUriRequest is read; both calls happen on the calling thread, before
        // anything is queued.
        task.onPreRequset();
        final HttpUriRequest request = task.getHttpUriRequest();
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                HttpResponseParams params = null;
                HttpCallBack.EXCEPTION_TYPE error = HttpCallBack.EXCEPTION_TYPE.NO_EXCEPTION;
                // Checked on the worker thread; with no active network no request is made and the
                // result is NET_EXCEPTION.
                if (!NetStateUtil.isNetActiveAndAvailable()) {
                    error = HttpCallBack.EXCEPTION_TYPE.NET_EXCEPTION;
                } else {
                    try {
                        BasicHttpParams httpParams = new BasicHttpParams();
                        // One value, 15 or 30 seconds, bounds both connecting and waiting for
                        // data.
                        int timeOut = HttpTask.getHttpTimeout(mContext);
                        HttpConnectionParams.setConnectionTimeout(httpParams, timeOut);
                        HttpConnectionParams.setSoTimeout(httpParams, timeOut);
                        HttpUtils.fillProxy(mContext, httpParams);
                        String uri = request.getURI().toString();
                        // HTTPS URIs take their client from HttpUtils.getNewHttpClient with the
                        // same parameters; plain HTTP uses a default client.
                        DefaultHttpClient client = HttpUtils.isHttps(uri)
                                ? (DefaultHttpClient) HttpUtils.getNewHttpClient(httpParams)
                                : new DefaultHttpClient(httpParams);
                        try {
                            HttpResponse response = client.execute(request);
                            int status = response.getStatusLine().getStatusCode();
                            // Only 200 yields a body; any other status, such as 404, gives
                            // SERVER_EXCEPTION with no result.
                            if (status == HttpStatus.SC_OK) {
                                params = new HttpResponseParams(status, HttpUtils.getContent(response, "utf-8"));
                            } else {
                                error = HttpCallBack.EXCEPTION_TYPE.SERVER_EXCEPTION;
                            }
                        } finally {
                            // Each request builds its own client, so its connection manager is
                            // shut down in every case, including when execute throws.
                            client.getConnectionManager().shutdown();
                        }
                    } catch (FileNotFoundException e) {
                        error = HttpCallBack.EXCEPTION_TYPE.FILE_NOT_FOUND_EXCEPITON;
                    } catch (IOException e) {
                        error = HttpCallBack.EXCEPTION_TYPE.IO_EXCEPTION;
                    } catch (Exception e) {
                        if (DEBUG) {
                            e.printStackTrace();
                        }
                        error = HttpCallBack.EXCEPTION_TYPE.UNKNOW_EXCEPTION;
                    }
                }
                // Copied into final locals so the main-thread runnable can capture them.
                final HttpResponseParams result = params;
                final HttpCallBack.EXCEPTION_TYPE type = error;
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        finish(task, serial, result, type);
                    }
                });
            }
        });
    }

    private void finish(HttpTask task, int serial, HttpResponseParams result, HttpCallBack.EXCEPTION_TYPE type) {
        if (task.mSerial != serial) {
            return; // cancelled or started again meanwhile
        }
        // Parsing runs here on the main thread, and a false return turns a fetched body into
        // PARSE_EXCEPTION; with no result, the earlier error stands.
        if (result != null && !task.onResponse(result)) {
            type = HttpCallBack.EXCEPTION_TYPE.PARSE_EXCEPTION;
        }
        // Cleared before the callback, so isRunning is already false inside onSuccess or
        // onException.
        task.mRunning = false;
        // The callback is read now, so one replaced after the start still receives the result;
        // with none, the outcome is discarded.
        HttpCallBack callBack = task.getCallBack();
        if (callBack == null) {
            return;
        }
        if (type == HttpCallBack.EXCEPTION_TYPE.NO_EXCEPTION) {
            callBack.onSuccess(task);
        } else {
            callBack.onException(task, type);
        }
    }
}
