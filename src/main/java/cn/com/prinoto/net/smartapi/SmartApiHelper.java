/*
 * Runs HTTP requests on a shared thread pool and reports outcomes to a SmartApiListener through a
 * SmartApiHandler bound to the caller's looper. A call first checks connectivity with isConn, then
 * builds an Apache HttpClient with charset, timeouts and proxy, and reads the body. The body is
 * decoded when LibConfigs.IS_ENCRYPT_FLAG is set, then parsed into a BaseBean. The bean's Header
 * then selects a success message, a server-error message, an HTTP-error message or a token-timeout
 * broadcast.
 */
package cn.com.prinoto.net.smartapi;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.util.Log;

import cn.com.dravirex.net.HttpTask;
import cn.com.dravirex.net.HttpUtils;
import cn.com.dravirex.net.smartapi.SmartApiHandler;
import cn.com.dravirex.net.smartapi.SmartApiListener;
import cn.com.prinoto.LibConfigs;
import cn.com.prinoto.model.bean.base.BaseBean;
import cn.com.prinoto.model.bean.base.Header;
import cn.com.prinoto.utils.ComJsonUtils;
import cn.com.prinoto.utils.encryption.des.DesEncryptAndDecrypt;
import cn.com.libutils.util.LogUtils;

import java.lang.reflect.Type;
import java.net.SocketTimeoutException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.HttpVersion;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.util.EntityUtils;

/**
 * 接口调用Helper
 *
 */
public class SmartApiHelper {

    public static final String TAG = "SmartApiHelper";
    static final boolean DEBUG = LibConfigs.DEBUG_LOG;

    /**
     * A cached pool reuses idle worker threads and creates new ones when all are busy, so a call
     * does not wait for a free thread.
     */
    private final static ExecutorService mExecutor = Executors.newCachedThreadPool();

    /**
     * Passes isCommentServer as false, so a non-null listener receives the parsed result.
     */
    public static void callServerApi(final Context context, final HttpUriRequest request, SmartApiListener listener, Type type, boolean flag) {
        callServerApi(context, request, listener, type, flag, false);
    }


    @SuppressWarnings("unchecked")
    public static void callServerApi(final Context context, final HttpUriRequest request, SmartApiListener listener, final Type type, boolean flag, final boolean isCommentServer) {

        @SuppressWarnings("rawtypes") final SmartApiHandler handler;
        // Without a listener no handler exists, and every message send below is skipped.
        if (listener != null) {
            // a caller without a message loop (a background thread) hears back on the main thread
            handler = new SmartApiHandler(Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper(), listener, flag);
        } else {
            handler = null;
        }

        // Everything inside runs on a pool thread; the caller returns at once.
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {

                if (isConn(context)) {

                    // Pool threads are reused, so a thread whose priority differs is set back to
                    // normal before the request.
                    if (Thread.currentThread().getPriority() != Thread.NORM_PRIORITY) {
                        Thread.currentThread().setPriority(Thread.NORM_PRIORITY);
                    }

                    try {

                        BasicHttpParams httpParams = new BasicHttpParams();
                        HttpProtocolParams.setVersion(httpParams, HttpVersion.HTTP_1_1);
                        HttpProtocolParams.setContentCharset(httpParams, "utf-8");

                        // One value serves as both the connect timeout and the per-read socket
                        // timeout, so a slow server can hold a thread for longer than this value
                        // in total.
                        int timeOut = HttpTask.getHttpTimeout(context);
                        HttpConnectionParams.setConnectionTimeout(httpParams, timeOut); //http.connection.timeout
                        HttpConnectionParams.setSoTimeout(httpParams, timeOut); //http.socket.timeout

                        HttpUtils.fillProxy(context, httpParams);

                        String requURI = request.getURI().toString();
                        // HTTPS addresses get their client from HttpUtils.getNewHttpClient; plain
                        // HTTP uses a default client with the same parameters.
                        DefaultHttpClient mhttpClient = (HttpUtils.isHttps(requURI)) ? (DefaultHttpClient) HttpUtils.getNewHttpClient(httpParams) : new DefaultHttpClient(httpParams);
                        // Looper.prepare throws if the thread already has a looper, so it runs
                        // only on a pool thread that has none; a reused thread keeps the looper
                        // from its first call.
                        if (Looper.myLooper() == null) {
                            Looper.prepare();
                        }
                        HttpResponse response;
                        String jsonStr;
                        // The body is read into a string before the finally block shuts the
                        // connection manager down. The shutdown happens on success and on
                        // exceptions alike, and a failure here reaches the catch blocks below.
                        try {
                            response = mhttpClient.execute(request);
                            jsonStr = EntityUtils.toString(response.getEntity(), "utf-8");
                        } finally {
                            mhttpClient.getConnectionManager().shutdown();
                        }
                        // When encryption is on, decoding runs on every body, including non-200
                        // replies, before any status check.
                        if (LibConfigs.IS_ENCRYPT_FLAG) {
                            jsonStr = DesEncryptAndDecrypt.decodeResponseStr(jsonStr);
                        }

                        if (DEBUG) {
                            Log.i(TAG, "callServerApi - End[URI]: " + requURI);
                            LogUtils.logLong(TAG, "callServerApi - End[response]: ", jsonStr);
                        }

                        // With isCommentServer set, the reply is fetched and logged but no result
                        // message is sent; exceptions still report MSG_HTTP_ERROR.
                        if (handler != null && !isCommentServer) {
                            // Any status other than 200, for example 404 or 500, becomes
                            // MSG_HTTP_ERROR without parsing the body.
                            if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                                BaseBean bean = ComJsonUtils.parseJsonToBaseBean(jsonStr, type);
                                if (bean != null) {
                                    Header head = bean.getHeader();
                                    if (head != null) {
                                        if (head.isValidResult()) { //正常处理
                                            handler.obtainMessage(SmartApiHandler.MSG_SUCCESS, bean).sendToTarget();
                                        } else {
                                            String errorCode = head.getErrorCode();
                                            // 9000: token timed out, notified by broadcast
                                            if ("9000".equals(errorCode)) {

                                                // In this branch the handler gets no message, so the
                                                // listener is not called back for the request.
                                                HttpUtils.sendHttpErrorBroadcast(context, "com.toumi.token.timeout", head.getErrorMsg());

                                            } else {

                                                handler.obtainMessage(SmartApiHandler.MSG_SERVER_ERROR, bean).sendToTarget();

                                            }
                                        }
                                    } else {
                                        // A bean parsed without a header counts as a server error
                                        // and is still passed to the listener.
                                        handler.obtainMessage(SmartApiHandler.MSG_SERVER_ERROR, bean).sendToTarget();
                                    }
                                } else {
                                    // A null parse result also counts as a server error, sent with
                                    // a null object.
                                    handler.obtainMessage(SmartApiHandler.MSG_SERVER_ERROR, null).sendToTarget();
                                }
                            } else {
                                handler.sendEmptyMessage(SmartApiHandler.MSG_HTTP_ERROR);
                            }
                        }
                    } catch (SocketTimeoutException e) {
                        if (DEBUG) {
                            e.printStackTrace();
                            Log.i(TAG, "--- DefaultHttpClient Exception : -- " + "SocketTimeoutException");
                        }
                        // Timeouts and all other exceptions produce the same MSG_HTTP_ERROR; only
                        // the debug log differs.
                        if (handler != null) handler.sendEmptyMessage(SmartApiHandler.MSG_HTTP_ERROR);
                    } catch (Exception e) {
                        if (DEBUG) {
                            e.printStackTrace();
                            Log.i(TAG, "--- DefaultHttpClient Exception : --" + e.getMessage());
                        }
                        if (handler != null) handler.sendEmptyMessage(SmartApiHandler.MSG_HTTP_ERROR);
                    }
                } else {
                    // Without an active, available network the request is never sent.
                    if (handler != null) handler.sendEmptyMessage(SmartApiHandler.MSG_NO_NETWORK);
                }
            }
        });
    }

    // ----------------------------------------- private methods -----------------------------------------

    private static String filterJsonp(String jsonStr) {
        // Strips a JSONP wrapper. For cb({"a":1}); the trimmed text ends with ");", the first "("
        // is at index 2 and the last ")" is at index 10, so substring(3, 10) yields {"a":1}. Text
        // that is null or has no trailing parenthesis is returned unchanged.
        if (jsonStr != null) {
            String trimmed = jsonStr.trim();
            if (trimmed.endsWith(")") || trimmed.endsWith(");")) {
                int startIndex = jsonStr.indexOf("(");
                if (startIndex != -1) {
                    int lastIndex = jsonStr.lastIndexOf(")");
                    if (lastIndex != -1) {
                        jsonStr = jsonStr.substring(startIndex + 1, lastIndex);
                    }
                }
            }
        }
        return jsonStr;
    }

    /**
     * Reports only whether the system lists an active network marked available; it does not test
     * that the server can be reached.
     */
    static boolean isConn(Context context) {

        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo info = cm.getActiveNetworkInfo();

        if (info != null && info.isAvailable()) {

            return true;

        }

        return false;

    }
}
