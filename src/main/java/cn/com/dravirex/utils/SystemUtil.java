/*
 * Reads application metadata and asset files into strings, swallowing errors and returning an
 * empty string on failure. The no-context asset overload uses the BaseApplication instance, and
 * the UTF-8 overload delegates to the charset version.
 */
package cn.com.dravirex.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import cn.com.dravirex.LibConfigs;
import cn.com.dravirex.base.BaseApplication;
import cn.com.libutils.util.LibLogger;

import java.io.File;
import java.io.InputStream;

import org.apache.http.util.EncodingUtils;

public class SystemUtil {

    public static final String TAG = "libbase_SystemUtil";

    private static final boolean DEBUG = LibConfigs.DEBUG_LOG;

    /**
     * An exception, including a missing metaData bundle, leaves the "" default; an absent key
     * yields null from Bundle.getString instead.
     */
    public static String getApplicationMetaData(Context cxt, String key) {
        String value = "";
        try {
            ApplicationInfo appInfo = null;
            appInfo = cxt.getPackageManager()
                    .getApplicationInfo(cxt.getPackageName(), PackageManager.GET_META_DATA);
            value = appInfo.metaData.getString(key);
        } catch (Exception e) {
            if (DEBUG) {
                LibLogger.error(TAG, "" + e);
            }
        }
        return value;
    }

    public static String getFromAssets(Context context, String fileName) {
        return getFromAssets(context, fileName, "utf-8");
    }

    /**
     * Sizes the buffer from available() and fills it with a single read, then decodes with the
     * given charset; any exception returns the "" default and the stream is closed in finally.
     */
    public static String getFromAssets(Context context, String fileName, String charsetName) {
        String Result = "";
        InputStream is = null;
        try {
            is = context.getResources().getAssets().open(fileName);
            int lenght = is.available();
            byte[] buffer = new byte[lenght];
            is.read(buffer);
            Result = EncodingUtils.getString(buffer, charsetName);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return Result;
    }

    public static String getFromAssets(String fileName) {
        return getFromAssets(BaseApplication.getInstance(), fileName);
    }

    /**
     * Constructing a File from a null path throws NullPointerException, so this method always
     * throws.
     */
    public static void makeCrashTest() {
        File file = new File((String) null);
        file.getAbsoluteFile();
    }
}
