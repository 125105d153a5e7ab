/*
 * Answers questions about the current connection by asking ConnectivityManager for the active
 * network on every call, so results reflect the moment of the call. The managers are static fields
 * filled at class load from BaseApplication.getInstance(), so the first use of this class must
 * come after the application instance exists. Every type check returns false when there is no
 * active network.
 */
package cn.com.dravirex.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import cn.com.dravirex.base.BaseApplication;

public class NetStateUtil {
    private final static String WAP = "wap";

    /**
     * Read once at class initialization; if the application instance is still null then, the
     * getSystemService calls below fail and the class cannot load.
     */
    private static Context mContext = BaseApplication.getInstance();

    private static ConnectivityManager mConnectivityManager = (ConnectivityManager) mContext
            .getSystemService(Context.CONNECTIVITY_SERVICE);
    private static TelephonyManager mTelephonyManager = (TelephonyManager) mContext
            .getSystemService(Context.TELEPHONY_SERVICE);

    public static boolean isLAN() {
        NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
        return mNetworkInfo != null && mNetworkInfo.getType() == ConnectivityManager.TYPE_ETHERNET;
    }

    public static boolean isMobileNetwork() {
        NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
        return (mNetworkInfo != null && mNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE);
    }

    /**
     * Stricter than isNetActivie, which only needs an active network, while this one also requires
     * isAvailable().
     */
    public static boolean isNetActiveAndAvailable() {
        NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
        return (mNetworkInfo != null && mNetworkInfo.isAvailable());
    }

    public static boolean isNetActivie() {
        return (mConnectivityManager.getActiveNetworkInfo() != null);
    }

    /**
     * Counts only Ethernet, Wi-Fi and WiMAX as stable; mobile data is excluded.
     */
    public static boolean isStableNetwork() {
        return isLAN() || isWIFI() || isWIMAX();
    }

    public static boolean isWIFI() {
        NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
        return (mNetworkInfo != null && mNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI);
    }

    public static boolean isWIMAX() {
        NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
        return (mNetworkInfo != null && mNetworkInfo.getType() == ConnectivityManager.TYPE_WIMAX);
    }

    /**
     * Decides by the network's extra info string ending with "wap"; the match is case-sensitive,
     * so "cmwap" counts but "CMWAP" does not, and a missing extra info yields false.
     */
    public static boolean isWap() {
        NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
        boolean wapNetwork = false;
        if (mNetworkInfo != null) {
            if (mNetworkInfo.getExtraInfo() == null) {
                wapNetwork = false;
            } else {
                wapNetwork = mNetworkInfo.getExtraInfo().endsWith(WAP);
            }
        }
        return wapNetwork;
    }
}
