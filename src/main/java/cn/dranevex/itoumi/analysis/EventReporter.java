/*
 * Builds one JSON payload holding the app key, device and SIM identifiers, OS, channel, app
 * version and the cached events. It Base64-encodes the payload and posts it with the ids of the
 * event rows, and EventCallback handles the reply. The context and database come from shared
 * AnalysisManager state, which must be set before run.
 */
package cn.dranevex.itoumi.analysis;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;

import cn.dranevex.itoumi.entity.EventType;
import cn.dranevex.itoumi.util.AnalysisUtil;
import cn.dranevex.itoumi.util.HttpClient2;

import org.json.JSONObject;

final class EventReporter implements Runnable {

    @Override
    public void run() {
        // Without a context or a network connection, nothing is read or sent.
        if (AnalysisManager.mContext == null || !AnalysisUtil
                .isNetworkConnected(AnalysisManager.mContext)) {
            return;
        }

        // 发送事件数据
        String ids = AnalysisManager.database.getIdsByType(
                EventType.EVENT.getName());
        // The event ids were read before this payload is built, and they travel separately as
        // flag.
        JSONObject eventObj = new JSONObject();
        try {
            eventObj.put("app_key", AnalysisConfig.appKey);

            TelephonyManager tm = (TelephonyManager)
                    AnalysisManager.mContext.getSystemService(
                            Context.TELEPHONY_SERVICE);
            eventObj.put("imei", tm.getDeviceId());
            eventObj.put("imsi", tm.getSubscriberId());
            eventObj.put("simid", tm.getSimSerialNumber());

            eventObj.put("serial_num", Build.SERIAL);
            eventObj.put("mac", AnalysisUtil.getMacAddress(AnalysisManager
                    .mContext));
            // 操作系统类型
            eventObj.put("os", "2");
            eventObj.put("os_version", Build.VERSION.RELEASE);

            eventObj.put("app_channel", AnalysisConfig.appChannel);
            eventObj.put("app_channel_sub", AnalysisConfig.appSubChannel);

            // getPackageInfo throws if the package is not found. Like any exception in this block,
            // that ends run before the post, so nothing is sent.
            PackageInfo pInfo = AnalysisManager.mContext.getPackageManager().
                    getPackageInfo(AnalysisManager.mContext.getPackageName(),
                            PackageManager.GET_UNINSTALLED_PACKAGES);
            eventObj.put("app_version_code", pInfo.versionCode);
            eventObj.put("app_version_name", pInfo.versionName);

            // SDK 的版本
            eventObj.put("sdk_version", "1.2.1");

            // 事件列表
            eventObj.put("event_list", AnalysisManager.database.
                    getContentsAsJson(EventType.EVENT.getName()));

            // The event JSON goes under event_info as Base64 of its default-charset bytes.
            Bundle params = new Bundle();
            params.putString("flag", ids);
            params.putString("event_info", AnalysisUtil
                    .base64Encode(eventObj.toString().getBytes()));

            HttpClient2.post(AnalysisManager.mContext, AnalysisConfig.
                    getEventUrl(), params, new EventCallback(this));
        } catch (Exception e) {
        }
    }

}
