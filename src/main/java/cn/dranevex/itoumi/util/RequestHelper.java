/*
 * Sends one blocking HTTP request and returns the reply text. Parameters are form-encoded into the
 * query string for GET or into the body for POST. Connect and read each time out after 20 seconds.
 * Any status other than 200 gives null, and I/O or encoding failures propagate as exceptions. The
 * connection is disconnected whatever the outcome.
 */
package cn.dranevex.itoumi.util;

import android.content.Context;
import android.os.Bundle;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * 统计上报的HTTP请求：参数以表单形式发出，返回应答文本
 */
final class RequestHelper {

    static final char[] base64Chars =
            "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".toCharArray();

    /**
     * In milliseconds, applied separately to connecting and to reading.
     */
    private static final int TIMEOUT = 20 * 1000;

    private RequestHelper() {
    }

    /**
     * @param post POST（参数在请求体中）或GET（参数在URL中）
     * @param url 地址
     * @param params 参数，可为null
     * @return 应答文本；状态码不是200时为null
     */
    static String doRequest(Context context, boolean post, String url, Bundle params) throws Exception {
        String query = encode(params);
        // For GET, appends with & when the URL already has a query. Example: "a?x=1" with k=v
        // becomes "a?x=1&k=v".
        if (!post && query.length() > 0) {
            url = url + (url.contains("?") ? "&" : "?") + query;
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setConnectTimeout(TIMEOUT);
            conn.setReadTimeout(TIMEOUT);
            if (post) {
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                // The body must be written and closed before getResponseCode sends the request.
                OutputStream out = conn.getOutputStream();
                try {
                    out.write(query.getBytes("UTF-8"));
                } finally {
                    out.close();
                }
            }
            // Any other status, including other 2xx codes, returns null without reading the body.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream in = conn.getInputStream();
            try {
                ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                byte[] chunk = new byte[4096];
                int n;
                // Reads to end of stream in 4 KB chunks, then decodes the whole body as UTF-8.
                while ((n = in.read(chunk)) != -1) {
                    buffer.write(chunk, 0, n);
                }
                return buffer.toString("UTF-8");
            } finally {
                in.close();
            }
        } finally {
            conn.disconnect();
        }
    }

    /**
     * Joins key=value pairs with & in the Bundle's key order, URL-encoding both in UTF-8. A null
     * value is sent empty, so {a=1, b="x y"} gives "a=1&b=x+y". Null params give an empty string.
     */
    private static String encode(Bundle params) throws Exception {
        StringBuilder sb = new StringBuilder();
        if (params != null) {
            for (String key : params.keySet()) {
                Object value = params.get(key);
                if (sb.length() > 0) {
                    sb.append('&');
                }
                sb.append(URLEncoder.encode(key, "UTF-8")).append('=')
                        .append(URLEncoder.encode(value == null ? "" : String.valueOf(value), "UTF-8"));
            }
        }
        return sb.toString();
    }
}
