/*
 * Static state and one-time startup of the analytics library. init stores the context, opens the
 * cache database, fills an empty app key or channel from manifest meta-data, marks itself
 * initialized, then posts the key check, whose reply goes to KeyStatusCallback. subscribeBatch
 * stores a fresh batch id in preferences; page and event records copy it. It can also queue a
 * DeviceInfoReporter. buildDeviceInfo assembles the device, app and location fields plus the
 * cached records of each type in tableNames.
 */
package cn.dranevex.itoumi.analysis;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import cn.dranevex.itoumi.database.CacheDatabaseHelper;
import cn.dranevex.itoumi.entity.EventType;
import cn.dranevex.itoumi.util.AnalysisUtil;
import cn.dranevex.itoumi.util.HttpClient2;
import cn.dranevex.itoumi.util.TaskExecutor;

import org.json.JSONObject;

/**
 * 统计库的运行状态：初始化时检查应用key，key有效则开始一个批次并上报设备信息
 * （连同缓存的崩溃和页面记录）
 */
final class AnalysisManager {

    /**
     * The application context when there is one, so the static field does not hold an Activity.
     */
    static Context mContext;
    static CacheDatabaseHelper database;
    /** 随设备信息一起上报的记录类型 */
    static final String[] tableNames = {EventType.CRASH.getName(), EventType.PAGE.getName()};
    /**
     * Read before queuing event uploads; volatile so a value written on another thread is seen.
     */
    static volatile boolean keyInvalid = false;
    /**
     * volatile, and init is synchronized, so concurrent first calls run the startup once.
     */
    static volatile boolean initialized = false;

    private AnalysisManager() {
    }

    static synchronized void init(Context context) {
        // Later calls return at once, so the context and key from the first call stay in effect.
        if (initialized) {
            return;
        }
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        database = CacheDatabaseHelper.getInstance(mContext);
        TaskExecutor.getInstance(mContext);
        // A key set earlier through setAppKey takes precedence over the manifest value.
        if (TextUtils.isEmpty(AnalysisConfig.appKey)) {
            AnalysisConfig.appKey = metaData(mContext, AnalysisConfig.META_APP_KEY);
        }
        if (TextUtils.isEmpty(AnalysisConfig.appChannel)) {
            AnalysisConfig.appChannel = metaData(mContext, AnalysisConfig.META_CHANNEL);
        }
        // Set before the request goes out, so a later call returns at once even while the key
        // check is pending.
        initialized = true;

        Bundle params = new Bundle();
        params.putString("app_key", AnalysisConfig.appKey);
        params.putString("app_channel", AnalysisConfig.appChannel);
        HttpClient2.post(mContext, AnalysisConfig.getKeyCheckUrl(), params, new KeyStatusCallback());
    }

    /**
     * 开始新的批次（崩溃记录带上批次号），需要时上报设备信息
     */
    static void subscribeBatch(boolean report) {
        // Hashes the key, current time and a random number, so each call yields a different batch
        // id.
        String batch = AnalysisUtil.md5(AnalysisConfig.appKey + System.currentTimeMillis() + Math.random());
        // Overwrites the previous batch; only records created afterwards carry the new id.
        AnalysisUtil.putString(mContext, "batch", batch);
        if (report) {
            TaskExecutor.execute(new DeviceInfoReporter(mContext));
        }
    }

    /** 设备、应用和位置信息，以及缓存中tableNames各类型的记录 */
    static String buildDeviceInfo(Context context) {
        JSONObject info = new JSONObject();
        try {
            info.put("app_key", AnalysisConfig.appKey);
            info.put("batch", AnalysisUtil.getPrefString(context, "batch"));
            info.put("os", "2");
            info.put("os_version", Build.VERSION.RELEASE);
            info.put("model", Build.MODEL);
            info.put("brand", Build.BRAND);
            info.put("app_channel", AnalysisConfig.appChannel);
            info.put("app_channel_sub", AnalysisConfig.appSubChannel);
            // getPackageInfo can throw NameNotFoundException, which the catch below absorbs.
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            info.put("app_version_code", pInfo.versionCode);
            info.put("app_version_name", pInfo.versionName);
            info.put("network", AnalysisUtil.getNetworkType(context));
            info.put("latitude", AnalysisUtil.getPrefString(context, "loc_latitude"));
            info.put("longitude", AnalysisUtil.getPrefString(context, "loc_longitude"));
            info.put("address", AnalysisUtil.getPrefString(context, "loc_address"));
            // Each type yields a field named type + "_list" with that type's cached records.
            for (String type : tableNames) {
                info.put(type + "_list", database.getContentsAsJson(type));
            }
        } catch (Exception e) {
            // the fields gathered so far are sent
        }
        return info.toString();
    }

    private static String metaData(Context context, String key) {
        // Any failure, or a missing key, yields "".
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            if (appInfo.metaData != null) {
                Object value = appInfo.metaData.get(key);
                // Any value type is turned into text, so numeric meta-data 123 becomes "123".
                return value == null ? "" : String.valueOf(value);
            }
        } catch (Exception e) {
            // no meta-data
        }
        return "";
    }
}
