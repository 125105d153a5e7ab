/*
 * Static helpers for an Android HTTP stack. They turn name/value pairs into query strings, pick a
 * carrier proxy for mobile or WAP links, set up HttpURLConnection and Apache HttpClient objects,
 * read plain or gzip response bodies into a string, and do small parsing and checking jobs. The
 * methods share no mutable state, only the constants declared below. A typical request calls
 * fillProxy on an HttpParams, passes the same params to getNewHttpClient so the proxy route
 * applies, and then reads the response with getContent.
 */
package cn.com.dravirex.net;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import cn.com.dravirex.LibConfigs;
import cn.com.dravirex.utils.NetStateUtil;
import cn.com.libutils.util.LibLogger;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.HttpParams;

/**
 * Http连接工具类
 */
public class HttpUtils {

    /**
     * Millisecond timeouts applied by getHttpConnection: 5 s to establish the connection and 30 s
     * of waiting between reads.
     */
    private static final int CONNECT_TIME_OUT = 5 * 1000;
    private static final int READ_TIME_OUT = 30 * 1000;

    public static final String http = "http://";
    public static final String https = "https://";


    public static final int HTTP_OK_CODE = 202;
    private static final String TAG = "HomeTask";
    public static final String PROXY_IP = "10.0.0.172";
    /**
     * Port paired with the APN proxy host in fillProxy; the APN row's own port column is never
     * read.
     */
    public static final int DEFAULT_PROXY_PORT = 80;

    public static final String NET = "net";

    public static final int TYPE_WAP = 1;
    public static final int TYPE_NET = 2;
    public static final int TYPE_UNKNOWN = 3;

    /**
     * Read once at class initialisation; it gates the gzip debug log in getContent.
     */
    private static final boolean DEBUG = LibConfigs.DEBUG_LOG;


    /**
     * 将List<NameValuePair>转换为name=xxx， value=yyy的形式.
     */
    public static String buildParamListInHttpRequest(List<NameValuePair> params) {
        // Joins pairs in list order with no encoding: [(a,1),(b,x y)] gives "a=1&b=x y". An empty
        // list gives "", a null list throws NullPointerException, and a null value is appended as
        // the text "null".
        StringBuffer query = new StringBuffer();
        for (int i = 0; i < params.size(); i++) {
            query.append(params.get(i).getName());
            query.append("=");
            query.append(params.get(i).getValue());
            // The separator goes only between pairs, so no trailing '&' is produced.
            if (i < params.size() - 1) {
                query.append("&");
            }
        }
        return query.toString();
    }

    /**
     * UrlEncode，将List<NameValuePair>转换为name=xxx， value=yyy的形式.
     */
    public static String buildParamListInHttpRequestUrlEncode(List<NameValuePair> params) {
        String query = "";
        // A null or empty list returns "" instead of throwing, unlike the unencoded variant.
        if (params != null && params.size() > 0) {
            StringBuffer queryBuffer = new StringBuffer();
            for (int i = 0; i < params.size(); i++) {
                try {
                    // Each name and value is form-encoded as UTF-8, so ("q","a b&c") becomes
                    // "q=a+b%26c". UTF-8 is a required charset, so the catch blocks should not
                    // run; if one did, that name or value would simply be left out.
                    queryBuffer.append(URLEncoder.encode(params.get(i).getName(), "utf-8"));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                queryBuffer.append("=");

                try {
                    String value = params.get(i).getValue();
                    // A null value produces "name=" with an empty value.
                    if (value != null) {
                        queryBuffer.append(URLEncoder.encode(value, "utf-8"));
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                if (i < params.size() - 1) {
                    queryBuffer.append("&");
                }
            }
            query = queryBuffer.toString();
        }
        return query;
    }

    /**
     * 代理服务器检测.
     */
    public static Proxy detectProxy(final Context context) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // Only an active, available mobile network consults the system default proxy. Wi-Fi, a
        // missing connection or an unset proxy host all yield Proxy.NO_PROXY.
        if (info != null && info.isAvailable()) {
            int netType = info.getType();
            if (netType == ConnectivityManager.TYPE_MOBILE) {
                String proxyHost = android.net.Proxy.getDefaultHost();
                int port = android.net.Proxy.getDefaultPort();
                if (proxyHost != null) {
                    InetSocketAddress address = new InetSocketAddress(proxyHost, port);
                    return new Proxy(java.net.Proxy.Type.HTTP, address);
                }
            }
        }
        return Proxy.NO_PROXY;
    }

    /**
     * 代理服务器检测.
     */
    public static void fillProxy(final Context context, HttpParams params) {
        // Only when NetStateUtil reports WAP is the preferred APN row queried, and only its first
        // row is used.
        boolean isWap = NetStateUtil.isWap();
        if (isWap) {
            Uri uri = Uri.parse("content://telephony/carriers/preferapn");
            Cursor c = null;
            try {
                // Any exception from the query or the column read is swallowed, so params are then
                // left without a proxy and the request goes direct.
                c = context.getContentResolver().query(uri, null, null, null, null);
                if (c != null && c.moveToNext()) {
                    String proxy = c.getString(c.getColumnIndex("proxy"));
                    params.setParameter(ConnRoutePNames.DEFAULT_PROXY, new HttpHost(proxy,
                            DEFAULT_PROXY_PORT));
                }
            } catch (Exception e) {
            } finally {
                // The finally block closes the cursor on both the success and the failure path.
                if (c != null && !c.isClosed()) {
                    c.close();
                }
            }

        }
    }

    /**
     * 去除特定xml标记
     */
    public static String filterXmlTags(String content, List<String> xmlTags) {
        // Tag names are embedded in regular expressions by replaceAll, so tag "b" removes "<b>"
        // and "</b>" but not "<b class=x>". A null or empty tag list returns content unchanged.
        if (xmlTags != null) {
            for (String tag : xmlTags) {
                String openTag = "<" + tag + ">";
                String closeTag = "</" + tag + ">";
                content = content.replaceAll(openTag, "");
                content = content.replaceAll(closeTag, "");
            }
        }
        return content;
    }

    /**
     * 取得信息数据.
     *
     * @throws IOException
     * @throws IllegalStateException
     */
    public static String getContent(HttpResponse response, String charset)
            throws IllegalStateException, IOException {
        if (response != null) {
            // Assumes the response has an entity; only a null response is handled, by returning
            // null below.
            InputStream is = response.getEntity().getContent();
            StringBuffer sb = new StringBuffer();

            boolean isGzip = false;
            // Every Content-Encoding header is scanned. Any value containing "gzip",
            // case-insensitively, such as "x-gzip", switches to decompression.
            Header[] contentEncodingHeaders = response.getHeaders("Content-Encoding");
            if (contentEncodingHeaders != null && contentEncodingHeaders.length > 0) {
                for (Header header : contentEncodingHeaders) {
                    if (header.getValue().toLowerCase().indexOf("gzip") > -1) {
                        if(DEBUG) LibLogger.debug(TAG, "gzip");
                        isGzip = true;
                        break;
                    }
                }
            }

            try {
            if (isGzip) {
                GZIPInputStream zip = new GZIPInputStream(is);
                BufferedReader br = new BufferedReader(new InputStreamReader(zip, charset));
                String line;
                // readLine drops line terminators and none are added back, so a body "a\nb" comes
                // back as "ab".
                while ((line = br.readLine()) != null) {
                    sb.append(line);
                }
                zip.close();
                is.close();
            } else {
                BufferedReader br = new BufferedReader(new InputStreamReader(is, charset));
                String line;
                while ((line = br.readLine()) != null) {
                    sb.append(line);
                }
                is.close();
            }
            } finally {
                // Closes the raw stream even when decoding or reading throws part way through.
                is.close();
            }
            return sb.toString();
        } else {
            return null;
        }
    }

    /** 获得连接地址的类型 **/
    public static String getContentTypeOfLink(String urlString) {
        // A HEAD request fetches headers without the body. Any failure returns "". A reply with no
        // Content-Type header makes getContentType return null.
        String contentType = "";
        URL url;
        try {
            url = new URL(urlString);
            URLConnection conn = ((HttpURLConnection) url.openConnection());
            ((HttpURLConnection) conn).setRequestMethod("HEAD");
            conn.connect();
            contentType = conn.getContentType();
        } catch (Exception e) {
        }

        return contentType;
    }

    public static URLConnection getHttpConnection(String urlString) throws IOException {
        // Returns the connection configured but not yet connected; the caller triggers the request
        // by connecting or reading.
        URL url = new URL(urlString);
        HttpURLConnection urlConn = (HttpURLConnection) url.openConnection();
        urlConn.setConnectTimeout(CONNECT_TIME_OUT);
        urlConn.setReadTimeout(READ_TIME_OUT);
        urlConn.setAllowUserInteraction(false);
        urlConn.setInstanceFollowRedirects(true);
        urlConn.setRequestMethod("GET");
        return urlConn;
    }

    /**
     * 返回手机当前所用网络
     *
     * @return network type value
     */
    public static String getNetworkType(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Only the listed radio types get a name. Any other value, including LTE and HSPA
        // variants, stays "UNKNOWN".
        int networkType = tm.getNetworkType();
        String name = "UNKNOWN";
        switch (networkType) {
            case TelephonyManager.NETWORK_TYPE_EDGE:
                name = "EDGE";
                break;
            case TelephonyManager.NETWORK_TYPE_UMTS:
                name = "UMTS";
                break;
            case TelephonyManager.NETWORK_TYPE_CDMA:
                name = "CDMA";
                break;
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
                name = "EVDO 0";
                break;
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
                name = "EVDO A";
                break;
            case TelephonyManager.NETWORK_TYPE_GPRS:
                name = "GPRS";
                break;
            case TelephonyManager.NETWORK_TYPE_1xRTT:
                name = "1xRTT";
                break;
        }
        return name;
    }

    public static HttpClient getNewHttpClient(HttpParams params) {
        DefaultHttpClient httpclient;
        try {

            // Registers http on port 80 and https on port 443 with the default SSL factory behind
            // a thread-safe pooled connection manager. Sharing params lets a proxy set by
            // fillProxy apply to this client.
            SSLSocketFactory sslFactory = SSLSocketFactory.getSocketFactory();

            SchemeRegistry schReg = new SchemeRegistry();
            schReg.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
            schReg.register(new Scheme("https", sslFactory, 443));

            ClientConnectionManager conMgr = new ThreadSafeClientConnManager(params, schReg);

            httpclient = new DefaultHttpClient(conMgr, params);

        } catch (Exception e) {
            // If building the custom connection manager throws, a client with the library's
            // default connection manager and the same params is returned instead, so the result is
            // never null.
            httpclient = new DefaultHttpClient(params);
        }
        return httpclient;
    }



    /**
     * 检查http字符串是否有效.
     */
    public static boolean isHttp(String url) {
        if (url == null) {
            return false;
        }
        return url.startsWith(http);
    }

    /**
     * 检查https字符串是否有效.
     */
    public static boolean isHttps(String url) {
        if (url == null) {
            return false;
        }
        return url.startsWith(https);
    }

    public static boolean isVoid(String s) {
        // A string of only whitespace counts as void, as does null or "".
        return s == null || s.trim().length() == 0;
    }

    public static String removeTimeStamp(String url) {
        String result = url;
        // Cuts at the first "&_t", then at the first "_sign" in what is left. For example,
        // "a?_sign=z&_t=1" becomes "a?_sign=z" and then "a?". A null url throws
        // NullPointerException.
        if (url.contains("&_t")) {
            result = url.substring(0, url.indexOf("&_t"));
        }
        if (result.contains("_sign")) {
            result = result.substring(0, result.indexOf("_sign"));
        }
        return result;
    }

    public static int safePositiveInteger(String text) {
        int result = 0;
        try {
            // Negative numbers are clamped to 0. Text that cannot be parsed, including null and
            // values beyond int range such as "3000000000", also yields 0: "-5" gives 0 and "12"
            // gives 12.
            result = Integer.parseInt(text);
            if (result < 0)
                result = 0;
        } catch (NumberFormatException e) {
            result = 0;
            e.printStackTrace();
        }
        return result;
    }

    public static long safePositiveLong(String text) {
        long result = 0;
        try {
            // Same rules as safePositiveInteger, but over the long range.
            result = Long.parseLong(text);
            if (result < 0)
                result = 0;
        } catch (NumberFormatException e) {
            result = 0;
            e.printStackTrace();
        }
        return result;
    }

    public static void sendHttpErrorBroadcast(Context context, String actionValue, String errorMsg) {
        // Nothing is sent for a null context or an empty action. Receivers must register for
        // actionValue and read the message from the "rev_error_msg_extra" extra.
        if (context != null && !TextUtils.isEmpty(actionValue)) {
            Intent intent = new Intent(actionValue);
            intent.putExtra("rev_error_msg_extra", errorMsg);
            context.sendBroadcast(intent);
        }
    }

    public static Date strToDate(String strDate) throws ParseException {
        // A new formatter is made on each call, so no formatter object is shared between threads.
        // Parsing is lenient by default, so an out-of-range month or day rolls over instead of
        // failing, and any text after the matched pattern is ignored.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        return simpleDateFormat.parse(strDate);
    }
}
