/*
 * Sends HTTP GET and POST requests and downloads files over HttpURLConnection, returning bodies as
 * strings, byte arrays or files. Each public request method goes through the same path.
 * getHttpConnection opens the connection through openHttpURLConnection, which picks a proxy on
 * mobile networks, and then sets timeouts, headers and the method. The request is sent, and one of
 * the private readers unwraps a gzip or deflate body and reads it. The connection is disconnected
 * in a finally block. The only mutable state shared across calls is the cancel flag, which
 * cancelDownload sets and saveResponse or commonDownload clears once they act on it.
 */
package cn.com.dravirex.net;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import cn.com.dravirex.net.common.AndroidNetProxyCompat;
import cn.com.dravirex.utils.NetStateUtil;
import cn.com.libutils.LibConfig;
import cn.com.libutils.util.FileHelper;
import cn.com.libutils.util.GzipCompressor;
import cn.com.libutils.util.StreamUtils;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.MalformedURLException;
import java.net.Proxy;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;
import java.util.zip.InflaterInputStream;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * HTTP client built on {@link HttpURLConnection}, supporting GET, POST,
 * gzip-compressed POST and file downloads with progress callbacks.
 */
public class OptHttpClient {
	
    private static final String TAG = "OptHttpClient";
    /**
     * Every Log call below is wrapped in a check of this flag, so nothing is logged unless
     * LibConfig.debug is true.
     */
    private static final boolean DEBUG = LibConfig.debug;

    /**
     * Used for {@link #saveResponse(HttpURLConnection, File, IDownloadProgressListener)}.
     */
    static final int DOWNLOAD_BUFFER_SIZE = 32768;

    /**
     * http连接超时时间，ms.
     */
    private int mConnTimeout;

    /**
     * URLConnection缓冲区读超时，ms.
     */
    private int mReadTimeout;

    /**
     * 取消任务的标志，在{@link #saveResponse(HttpURLConnection, File, IDownloadProgressListener)}
     * 中检查并初始化
     */
    private volatile boolean mTaskCanceled = false;

    /**
     * Both timeouts are in milliseconds and are applied to every connection this instance opens;
     * they cannot be changed after construction.
     */
    private OptHttpClient(int connTimeout, int readTimeout) {
        this.mConnTimeout = connTimeout;
        this.mReadTimeout = readTimeout;
    }

    /**
     * Uses 20000 ms for both the connect timeout and the read timeout.
     */
    public static OptHttpClient createInstance() {
        return new OptHttpClient(20000, 20000);
    }

    public static OptHttpClient createInstance(int connTimeout, int readTimeout) {
        return new OptHttpClient(connTimeout, readTimeout);
    }

    /**
     * 返回连接
     * 
     * @param context
     *            上下文
     * @param urlString
     *            url地址
     * @param usePost
     *            是否使用POST方法
     * @param charset
     *            字符集
     * @param extraHeaders
     *            额外的HTTP头部信息
     * @return HTTP连接对象
     * @throws IOException
     */
    private HttpURLConnection getHttpConnection(Context context,
            String urlString, boolean usePost, String charset,
            HashMap<String, String> extraHeaders) throws IOException {
        // The connection is configured here but not yet connected, so the timeouts, method and
        // headers set below still take effect.
        HttpURLConnection conn = openHttpURLConnection(context, urlString);
        conn.setConnectTimeout(mConnTimeout);
        conn.setReadTimeout(mReadTimeout);
        conn.setDoInput(true);
        conn.setUseCaches(false);

        // Tell the server that I want to accept compressed response.
        conn.setRequestProperty("Accept-Encoding", "gzip,deflate");
        // Tell the server the charset of post data.
        conn.setRequestProperty("Charset", charset);
        // Caller headers are added after Accept-Encoding and Charset with addRequestProperty,
        // which appends a value rather than replacing one, so a caller-supplied Accept-Encoding
        // goes out alongside the default.
        if (extraHeaders != null) {
            addRequestHeaders(conn, extraHeaders);
        }
        if (usePost) {
            // setDoOutput(true) is required before the POST methods can call getOutputStream to
            // write the body.
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
        } else {
            conn.setRequestMethod("GET");// 默认方式
        }

        return conn;
    }

    private void addRequestHeaders(HttpURLConnection conn,
            HashMap<String, String> headers) {
        // Keys and values are passed straight to addRequestProperty; a duplicate key here adds one
        // more value to that header.
        for (Map.Entry<String, String> entry : headers.entrySet()) {
            conn.addRequestProperty(entry.getKey(), entry.getValue());
        }
    }

    private void parseResponseHeaders(HttpURLConnection conn,
            List<String> headerKeys, HashMap<String, String> responseHeaders) {
        // The output map is cleared first, so entries a caller put in earlier are lost even when
        // none of the keys are found.
        responseHeaders.clear();
        for (String key : headerKeys) {
            String value = conn.getHeaderField(key);
            // Only the key spelled exactly "ETag" falls back. For example, if the server sends no
            // ETag but sends Custom-ETag "abc", the map gets ETag=abc.
            if ("ETag".equals(key) && value == null) {
                // fall back to the custom ETag header
                value = conn.getHeaderField("Custom-ETag");
                if (DEBUG) {
                    Log.d(TAG, "null ETag, then get Custom-ETag= " + value);
                }
            }
            // A header that is absent is left out of the map instead of being stored with a null
            // value.
            if (value != null) {
                responseHeaders.put(key, value);
            }
        }
    }

    /**
     * Returns the raw decoded body bytes with no status check; callers check the response code
     * before calling it.
     */
    private byte[] getResponseBytes(HttpURLConnection conn) throws IOException {
        String contentEncoding = conn.getContentEncoding();

        if (DEBUG) {
            Log.d(TAG, "response code: " + conn.getResponseCode()
                    + ", encoding: " + contentEncoding + ", method: "
                    + conn.getRequestMethod());
        }

        InputStream inStream = null;
        try {
            // An IllegalStateException here is swallowed, so the null check below turns it into an
            // IOException.
            inStream = conn.getInputStream();
        } catch (IllegalStateException e) {
            // ignore
        }

        if (inStream == null) {
            throw new IOException(
                    "HttpURLConnection.getInputStream() returned null");
        }

        // "gzip" is tested first, so an encoding value naming both, such as "gzip, deflate", is
        // read as gzip only.
        if (contentEncoding != null && contentEncoding.contains("gzip")) {
            inStream = new GZIPInputStream(inStream);
        } else if (contentEncoding != null
                && contentEncoding.contains("deflate")) {
            inStream = new InflaterInputStream(inStream);
        }

        try {
            return StreamUtils.readFully(inStream);
        } finally {
            FileHelper.closeQuietly(inStream);
        }
    }

    /**
     * With readErrorStream false, an error status makes getInputStream throw and the IOException
     * reaches the caller. With it true, the server's error body is returned as if it were a normal
     * response.
     */
    private String getResponse(HttpURLConnection conn, boolean readErrorStream)
            throws IOException {
        String contentEncoding = conn.getContentEncoding();

        if (DEBUG) {
            Log.d(TAG, "response code: " + conn.getResponseCode()
                    + ", encoding: " + contentEncoding + ", method: "
                    + conn.getRequestMethod());
        }

        InputStream inStream = null;
        try {
            if (readErrorStream) {
                try {
                    // HttpURLConnection throws from getInputStream for error statuses such as 404,
                    // which is what sends control to the error stream below.
                    inStream = conn.getInputStream();
                } catch (IOException e) {
                    if (DEBUG) {
                        Log.w(TAG, "failed to get input stream, to try error stream", e);
                    }
                    // getErrorStream can return null when the server sent no error body, and the
                    // null check below then throws an IOException.
                    inStream = conn.getErrorStream();
                }
            } else {
                inStream = conn.getInputStream();
            }
        } catch (IllegalStateException e) {
            // ignore
        }

        if (inStream == null) {
            throw new IOException(
                    "HttpURLConnection.getInputStream() returned null");
        }

        if (contentEncoding != null && contentEncoding.contains("gzip")) {
            inStream = new GZIPInputStream(inStream);
        } else if (contentEncoding != null
                && contentEncoding.contains("deflate")) {
            inStream = new InflaterInputStream(inStream);
        }

        try {
            byte[] buffer = StreamUtils.readFully(inStream);
            // The bytes are decoded with the platform default charset; the charset argument only
            // reaches the request's Charset header.
            return new String(buffer);
        } finally {
            FileHelper.closeQuietly(inStream);
        }
    }

    /**
     * Chooses the body by status code instead of throwing on non-200. A 5xx reply is turned into a
     * small JSON string, a 200 body is read from the input stream, and any other code is read from
     * the error stream.
     */
    private String getResponseHandleStatusCode(HttpURLConnection conn)
            throws IOException {
        String contentEncoding = conn.getContentEncoding();
        int responseCode = conn.getResponseCode();

        if (DEBUG) {
            Log.d(TAG, "response code: " + responseCode + ", encoding: "
                    + contentEncoding + ", method: " + conn.getRequestMethod());
        }
        InputStream inStream = null;
        // For 5xx the server body is never read. For example, a 503 yields
        // {"response":{},"responseHeader":{"errcode":503}}, so callers can parse it the same way
        // as a normal reply.
        if (responseCode >= 500) {// 服务器错误处理
            JSONObject jsonObject = new JSONObject();
            JSONObject responseObject = new JSONObject();
            JSONObject responseHeaderObject = new JSONObject();
            try {
                responseHeaderObject.put("errcode", responseCode);
                jsonObject.put("response", responseObject);
                jsonObject.put("responseHeader", responseHeaderObject);
            } catch (JSONException e) {
                // A JSONException here is printed and the partly built object is still returned.
                e.printStackTrace();
            }
            return jsonObject.toString();
        } else {
            // Only exactly 200 uses the input stream; other 2xx and 3xx codes fall to the
            // error-stream branch.
            if (responseCode == 200) {
                try {
                    inStream = conn.getInputStream();
                } catch (IllegalStateException e) {
                    // ignore
                }
                if (inStream == null) {
                    throw new IOException(
                            "HttpURLConnection.getInputStream() returned null");
                }
            } else {
                // For a code below 500 other than 200, the error stream is used. If it is null,
                // which HttpURLConnection returns when there was no error or no body, an
                // IOException is thrown.
                inStream = conn.getErrorStream();
                if (inStream == null) {
                    throw new IOException(
                            "HttpURLConnection.getErrorStream() returned null");
                }
            }

            // The same content decoding is applied to the error body as to a normal body.
            if (contentEncoding != null && contentEncoding.contains("gzip")) {
                inStream = new GZIPInputStream(inStream);
            } else if (contentEncoding != null
                    && contentEncoding.contains("deflate")) {
                inStream = new InflaterInputStream(inStream);
            }
            try {
                byte[] buffer = StreamUtils.readFully(inStream);
                return new String(buffer);
            } finally {
                FileHelper.closeQuietly(inStream);
            }
        }
    }

    /**
     * 打开与指定URL的连接
     * 
     * @param context
     *            上下文
     * @param urlString
     *            url地址
     * @return 连接对象
     * @throws MalformedURLException
     *             url地址有误
     * @throws IOException
     *             建立连接时出错
     */
    private static HttpURLConnection openHttpURLConnection(Context context,
            String urlString) throws IOException {
        URL url = new URL(urlString);
        if (TextUtils.isEmpty(url.getHost())) {
            throw new MalformedURLException("Malformed URL: "
                    + urlString.toString());
        }

        HttpURLConnection conn = null;
        String host = null;
        int port = -1;

        // A proxy is only looked up when NetStateUtil reports a mobile network; on other networks
        // host stays null and the connection is direct.
        if (NetStateUtil.isMobileNetwork()) {
            host = AndroidNetProxyCompat.getHost(context, urlString);
            port = AndroidNetProxyCompat.getPort(context, urlString);
        }

        // A proxy is used only when both the host and the port were supplied. A port of -1 from
        // the lookup means none.
        if (host != null && port != -1) {
            try {
                // 建立http连接
                conn = (HttpURLConnection) url
                        .openConnection(new Proxy(Proxy.Type.HTTP,
                                new InetSocketAddress(host, port)));
            } catch (IllegalArgumentException e) {
                // InetSocketAddress throws IllegalArgumentException for a port outside 0 to 65535.
                // The error is only logged, and conn stays null so the direct connection below is
                // used.
                if (DEBUG) {
                    Log.w(TAG, "Unexpected exception: ", e);
                }
            }
        }
        // This branch is the fallback both when no proxy applies and when building the proxy
        // failed.
        if (conn == null) {
            conn = (HttpURLConnection) url.openConnection();
        }
        return conn;
    }

    /**
     * Streams the decoded body into destFile while reporting integer progress from 0 to 100 and
     * checking the cancel flag after each read.
     */
    private void saveResponse(HttpURLConnection conn, File destFile,
            IDownloadProgressListener listener) throws IOException {
        // Progress 0 is reported before any bytes are read, so a listener always sees the start of
        // the download.
        int oldProgress = 0;
        int newProgress = 0;
        if (listener != null) {
            listener.onProgressUpdate(oldProgress);
        }
        String contentEncoding = conn.getContentEncoding();
        if (DEBUG) {
            Log.d(TAG, "response code: " + conn.getResponseCode()
                    + ", encoding: " + contentEncoding + ", method: "
                    + conn.getRequestMethod());
        }
        InputStream inStream = null;
        try {
            inStream = conn.getInputStream();
        } catch (IllegalStateException e) {
            // ignore
        }

        if (inStream == null) {
            throw new IOException(
                    "HttpURLConnection.getInputStream() returned null");
        }

        if (contentEncoding != null && contentEncoding.contains("gzip")) {
            inStream = new GZIPInputStream(inStream);
        } else if (contentEncoding != null
                && contentEncoding.contains("deflate")) {
            inStream = new InflaterInputStream(inStream);
        }
        try {
            // getContentLength() is -1 when the server sends no length. For an encoded body it
            // counts compressed bytes, so it is treated as unknown too. Then no intermediate
            // progress is reported, and a single 100 is sent after the loop.
            long fileSize = conn.getContentLength();
            // Compressed bodies make the Content-Length count the bytes on the wire, not the
            // decoded bytes written to disk, so the size is treated as unknown.
            if (contentEncoding != null && (contentEncoding.contains("gzip")
                    || contentEncoding.contains("deflate"))) {
                fileSize = -1;
            }

            // Missing parent directories are created so that FileOutputStream can create the file.
            // An existing file is overwritten from the start.
            File parent = destFile.getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            FileOutputStream fOut = new FileOutputStream(destFile);
            try {
                byte[] buffer = new byte[DOWNLOAD_BUFFER_SIZE];

                long totalBytesRead = 0;
                int bytesRead = 0;
                while ((bytesRead = inStream.read(buffer)) != -1) {
                    // The flag is read once per chunk of up to 32768 bytes, so a cancel takes
                    // effect at the next chunk boundary. The bytes already written stay in the
                    // file.
                    if (!mTaskCanceled) {
                        fOut.write(buffer, 0, bytesRead);
                        if (listener != null && fileSize > 0) {
                            totalBytesRead += bytesRead;
                            // The multiplication is done in long before dividing. For example,
                            // with a length of 200000, the first 32768-byte chunk gives 3276800 /
                            // 200000 = 16, which is sent as 16.
                            newProgress = (int) (totalBytesRead * 100 / fileSize);
                            // Only strictly increasing values are reported, so several small reads
                            // within the same percent produce a single callback.
                            if (newProgress > oldProgress) {
                                listener.onProgressUpdate(newProgress);
                                oldProgress = newProgress;
                            }
                        }
                    } else {
                        if (listener != null) {
                            listener.onCanceled();
                        }
                        // The flag is cleared once acted on, so the same instance can run the next
                        // download without cancelling it.
                        mTaskCanceled = false;
                        break;
                    }
                }
                fOut.flush();
                // When the length was unknown or zero, the loop reported nothing beyond the
                // initial 0, and this single 100 marks the end.
                if (listener != null && fileSize <= 0) {
                    listener.onProgressUpdate(100);
                }
            } finally {
                FileHelper.closeQuietly(fOut);
            }
        } finally {
            FileHelper.closeQuietly(inStream);
        }
    }

    /**
     * Sets the volatile flag from any thread. A download in progress stops at its next chunk; if
     * none is running, the flag stays set and cancels the next commonDownload right after it
     * connects.
     */
    public void cancelDownload() {
        mTaskCanceled = true;
    }

    /**
     * Common download, HTTP headers as inputs and outputs.
     * 
     * @param context
     *            the context used to look up a suitable proxy
     * @param urlString
     *            the remote URL
     * @param destFile
     *            destination file
     * @param charset
     *            the charset sent in the request's "Charset" header
     * @param requestHeaders
     *            the headers of HTTP request, such as, "If-None-Match" and
     *            "If-Modified-Since". Set them for caches.
     * @param interestedHeaderKeys
     *            the interested response header keys
     * @param interestedResponseHeaders
     *            the interested HTTP response header
     * @throws IOException
     */
    public void commonDownload(Context context, String urlString,
            File destFile, String charset,
            HashMap<String, String> requestHeaders,
            List<String> interestedHeaderKeys,
            HashMap<String, String> interestedResponseHeaders)
            throws IOException {
        commonDownload(context, urlString, destFile, charset, requestHeaders,
                interestedHeaderKeys, interestedResponseHeaders, null);
    }

    /**
     * Common download with a progress call-back, HTTP headers as inputs and outputs.
     * 
     * @param context
     *            the context used to look up a suitable proxy
     * @param urlString
     *            the remote URL
     * @param destFile
     *            destination file
     * @param charset
     *            the charset sent in the request's "Charset" header
     * @param requestHeaders
     *            the headers of HTTP request, such as, "If-None-Match" and
     *            "If-Modified-Since". Set them for caches.
     * @param interestedHeaderKeys
     *            the interested response header keys
     * @param interestedResponseHeaders
     *            the interested HTTP response header
     * @param listener
     *            the listener which monitor the whole progress
     * @throws IOException
     */
    public void commonDownload(Context context, String urlString,
            File destFile, String charset,
            HashMap<String, String> requestHeaders,
            List<String> interestedHeaderKeys,
            HashMap<String, String> interestedResponseHeaders,
            IDownloadProgressListener listener) throws IOException {
        // Downloads always use GET; the charset only goes into the Charset header.
        HttpURLConnection conn = getHttpConnection(context, urlString, false,
                charset, requestHeaders);
        // Any exception from connect, including runtime ones, is rethrown as an IOException that
        // carries only its toString text.
        try {
            conn.connect();
        } catch (Exception e) {
            throw new IOException(e.toString());
        }

        try {
            // A cancel requested before or during connect is honoured here. It fires onCanceled,
            // clears the flag and returns without touching destFile.
            if (mTaskCanceled) {
                if (listener != null) {
                    listener.onCanceled();
                }
                mTaskCanceled = false;
                return;
            }
            if (listener != null) {
                listener.onConnected();
            }

            // Anything other than 200 throws HttpStatusException before the headers or the file
            // are touched, so a 304 from an If-None-Match request reaches the caller as that
            // exception.
            int responseCode = conn.getResponseCode();
            if (responseCode != HttpURLConnection.HTTP_OK) {
                throw new HttpStatusException(responseCode);
            }

            // Headers are parsed only when both lists are given. They are parsed before the body
            // is saved, so they are filled in even if saving later fails.
            if (interestedHeaderKeys != null && interestedResponseHeaders != null) {
                parseResponseHeaders(conn, interestedHeaderKeys,
                        interestedResponseHeaders);
            }

            saveResponse(conn, destFile, listener);
        } finally {
            // disconnect runs on every path out of the try, including the cancel return and the
            // status exception.
            conn.disconnect();
        }
    }

    /**
     * 使用GET方式读取服务器的返回数据。
     * 仅当Http响应码为HTTP_OK时，方法正常返回，否则抛出{@link HttpStatusException}。
     * 
     * @param context
     *            应用上下文，用于获得适当的代理服务器。
     * @param url
     *            访问的远程Url地址
     * @param charset
     *            请求头中的字符编码
     * @param headers
     *            额外的HTTP头部信息。这将启用应用指定一些额外的Header信息的功能。
     * @param responseHeaderKey
     *            要从返回信息中取得的Header key列表
     * @param responseHeader
     *            HashMap
     *            <String,String>数据结构，将返回信息中key对应的Header值置于其中
     * @return 服务器返回的字符串数据
     * @throws IOException
     *             出现错误抛出{@link IOException}，请处理该异常
     */
    public String commonGet(Context context, String url, String charset,
            HashMap<String, String> headers,
            List<String> responseHeaderKey, HashMap<String, String> responseHeader) throws IOException {
        // Connection failures are rethrown as IOException here, and a non-200 status is rethrown
        // as HttpStatusException below.
        HttpURLConnection conn = getHttpConnection(context, url, false, charset,
                headers);
        try {
            conn.connect();
        } catch (Exception e) {
            throw new IOException(e.toString());
        }

        try {
            int responseCode = conn.getResponseCode();
            if (responseCode != HttpURLConnection.HTTP_OK) {
                throw new HttpStatusException(responseCode);
            }

            // The response header map is filled only after a 200, so on any error status the
            // caller's map is left as it was.
            if (responseHeaderKey != null && responseHeader != null) {
                parseResponseHeaders(conn, responseHeaderKey, responseHeader);
            }

            // readErrorStream is false because a non-200 status has already thrown; the body is
            // decoded with the platform default charset.
            return getResponse(conn, false);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * Same sequence as commonGet, but it returns the decoded body bytes without converting them to
     * a string.
     */
    public byte[] commonGetBytes(Context context, String url, String charset,
            HashMap<String, String> headers, List<String> responseHeaderKey,
            HashMap<String, String> responseHeader) throws IOException {
        HttpURLConnection conn = getHttpConnection(context, url, false, charset, headers);
        try {
            conn.connect();
        } catch (Exception e) {
            throw new IOException(e.toString());
        }
        try {
            int responseCode = conn.getResponseCode();

            if (responseCode != HttpURLConnection.HTTP_OK) {
                throw new HttpStatusException(responseCode);
            }

            if (responseHeaderKey != null && responseHeader != null) {
                parseResponseHeaders(conn, responseHeaderKey, responseHeader);
            }
            return getResponseBytes(conn);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * 使用普通方式（不使用GZIP）先将请求数据发送给服务器，然后读取服务器的返回数据。
     * 
     * @param context
     *            应用上下文，用于获得适当的代理服务器。
     * @param url
     *            访问的远程Url地址
     * @param data
     *            请求数据
     * @param charset
     *            请求数据时的字符编码，用于编码POST数据。
     * @param headers
     *            额外的HTTP头部信息。这将启用应用指定一些额外的Header信息的功能。
     * @param readErrorStream
     *            无法取得输入流时是否读取错误流
     * @return 服务器返回的数据
     * @throws IOException
     */
    public String commonPost(Context context, String url, String data,
            String charset, HashMap<String, String> headers, boolean readErrorStream)
            throws IOException {
        // Unlike the GET methods, the POST methods do not check the status code. Error handling
        // depends on readErrorStream in getResponse.
        HttpURLConnection conn = getHttpConnection(context, url, true, charset,
                headers);
        DataOutputStream wr = null;
        try {
            // Getting the output stream connects implicitly, so no explicit connect call is made
            // for POST.
            wr = new DataOutputStream(conn.getOutputStream());
            // Here charset really encodes the body; an unknown name throws
            // UnsupportedEncodingException, which is an IOException and is rethrown unchanged.
            wr.write(data.getBytes(charset));
            wr.flush();

            return getResponse(conn, readErrorStream);
        } catch (IOException e) {
            // IOExceptions are rethrown as they are so their type is kept; every other exception,
            // such as a NullPointerException for null data, is wrapped in an IOException with only
            // its toString text.
            throw e;
        } catch (Exception e) {
            throw new IOException(e.toString());
        } finally {
            FileHelper.closeQuietly(wr);
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * 使用gzip压缩待提交的数据
     * 
     * @param data
     *            待提交的数据，必须是String
     * @return 返回服务器响应，String
     * @throws IOException
     *             出现错误时抛出异常
     * @see GzipCompressor#compress(String)
     */
    public String commonGzipPost(Context context, String url, String data,
            String charset, HashMap<String, String> headers, boolean readErrorStream)
            throws IOException {
        // When headers is given, the caller's own map is modified: Content-Encoding is added to it
        // and stays there after the call.
        if (headers == null) {
            headers = new HashMap<String, String>();
        }
        headers.put("Content-Encoding", "gzip");
        HttpURLConnection conn = getHttpConnection(context, url, true, charset,
                headers);
        DataOutputStream wr = null;
        try {
            // Only the body is gzipped; the response may still arrive compressed or plain, and
            // getResponse handles both.
            byte[] gzippedData = GzipCompressor.compress(data);
            wr = new DataOutputStream(conn.getOutputStream());
            wr.write(gzippedData);
            wr.flush();

            return getResponse(conn, readErrorStream);
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new IOException(e.toString());
        } finally {
            FileHelper.closeQuietly(wr);
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * 使用普通方式（不使用GZIP）先将请求数据发送给服务器，然后读取服务器的返回数据。
     * 
     * @param context
     *            应用上下文，用于获得适当的代理服务器。
     * @param url
     *            访问的远程Url地址
     * @param data
     *            请求数据
     * @param charset
     *            请求头中的字符编码
     * @param headers
     *            额外的HTTP头部信息。这将启用应用指定一些额外的Header信息的功能。
     * @param readErrorStream
     *            无法取得输入流时是否读取错误流
     * @return 服务器返回的数据
     * @throws IOException
     */
    public String commonPost(Context context, String url, byte[] data,
            String charset, HashMap<String, String> headers, boolean readErrorStream)
            throws IOException {
        // The byte array is sent exactly as given; charset only sets the Charset header.
        HttpURLConnection conn = getHttpConnection(context, url, true, charset,
                headers);
        DataOutputStream wr = null;
        try {
            wr = new DataOutputStream(conn.getOutputStream());
            wr.write(data);
            wr.flush();

            return getResponse(conn, readErrorStream);
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new IOException(e.toString());
        } finally {
            FileHelper.closeQuietly(wr);
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * Extends IOException, so callers that catch IOException also catch status failures and can
     * read the code from getStatusCode.
     */
    public static class HttpStatusException extends IOException {

        private static final long serialVersionUID = 1L;

        private int mStatusCode = 0;

        /**
         * The message carries the code, for example "Http status exception-404" for a 404.
         */
        public HttpStatusException(int statusCode) {
            super("Http status exception-" + statusCode);
            this.mStatusCode = statusCode;
        }

        public int getStatusCode() {
            return mStatusCode;
        }

    }

    /**
     * saveResponse reports progress values from 0 to 100. onConnected is called after the
     * connection succeeds and before the status is checked. onCanceled is called when the cancel
     * flag is seen.
     */
    public static interface IDownloadProgressListener {
        public void onProgressUpdate(int progress);

        public void onConnected();

        public void onCanceled();
    }

    /**
     * Supplies empty onConnected and onCanceled, so a subclass only has to implement
     * onProgressUpdate.
     */
    public static abstract class DownloadProgressListenerBase implements
            IDownloadProgressListener {
        @Override
        public void onConnected() {
            // Do nothing.
        }

        @Override
        public void onCanceled() {
            // Do nothing.
        }
    }
}
