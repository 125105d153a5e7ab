/*
 * Reads the JVM-wide http.proxyHost and http.proxyPort system properties; the context and URL
 * arguments do not change the result.
 */
package cn.com.dravirex.net.common;

import android.content.Context;
import android.text.TextUtils;

/**
 * 系统设置的HTTP代理（http.proxyHost / http.proxyPort），没有代理时host为null、port为-1
 */
public class AndroidNetProxyCompat {

    public static String getHost(Context context, String url) {
        String host = System.getProperty("http.proxyHost");
        return TextUtils.isEmpty(host) ? null : host;
    }

    public static int getPort(Context context, String url) {
        // The port is -1 when there is no host or the property is not a number; for example,
        // "8080" gives 8080 and "abc" gives -1.
        if (getHost(context, url) == null) {
            return -1;
        }
        try {
            return Integer.parseInt(System.getProperty("http.proxyPort", "-1"));
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
