/*
 * Builds an identification string from the app's package and version constants, the device model,
 * OS release, device id and hardware name.
 */
package cn.com.dravirex.utils;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import cn.com.dravirex.LibAppConst;
import cn.com.dravirex.LibConfigs;

public class ProjectConfigUtil {

    public static final String TAG = "libbase_ProjectConfigUtil";

    private static final boolean DEBUG = LibConfigs.DEBUG_LOG;

    /**
     * Falls back to the fixed default only when the lookup throws; whatever getDeviceId returns
     * otherwise, null included, is passed through.
     */
    public static String getDeviceId(Context context) {
        String id = "000000000000";
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            id = tm.getDeviceId();
        } catch (Exception e) {
        }
        return id;
    }

    /**
     * Produces "package/version |model,release,deviceId,hardware", with a space before the bar and
     * none after, e.g. "a.b/1.0 |X1,9,123,qcom".
     */
    public static String getUserAgent(Context context) {

        StringBuilder builder = new StringBuilder();
        builder.append(LibAppConst.APP_PACKAGE_NAME);
        builder.append("/");
        builder.append(LibAppConst.APP_VERSION_NAME);
        builder.append(" |");
        builder.append(Build.MODEL);
        builder.append(",");
        builder.append(Build.VERSION.RELEASE);
        builder.append(",");
        builder.append(getDeviceId(context));
        builder.append(",");
        builder.append(Build.HARDWARE);
        return builder.toString();
    }
}
