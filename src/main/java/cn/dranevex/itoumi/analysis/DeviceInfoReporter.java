/*
 * Uploads Base64-encoded device information together with the ids of the cached rows of the listed
 * tables, and hands the reply to DeviceInfoCallback.
 */
package cn.dranevex.itoumi.analysis;

import android.content.Context;
import android.os.Bundle;

import cn.dranevex.itoumi.util.AnalysisUtil;
import cn.dranevex.itoumi.util.HttpClient2;

final class DeviceInfoReporter implements Runnable {

    private final Context context;

    DeviceInfoReporter(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        // 发送设备信息
        String ids = AnalysisManager.database.getIdsByTypes(
                AnalysisManager.tableNames);
        byte[] devInfo = AnalysisManager.buildDeviceInfo(context)
                .getBytes();

        Bundle params = new Bundle();
        params.putString("devInfo", AnalysisUtil.base64Encode(devInfo));
        // flag carries the ids read above from the same tables that are deleted further down.
        params.putString("flag", ids);

        HttpClient2.post(context, AnalysisConfig.getDevSaveUrl(),
                params, new DeviceInfoCallback(this));

        // This check runs after the post call returns. Above 300 * 1024 = 307200 bytes, the rows
        // of those tables are deleted whatever the reply.
        if (devInfo.length > 300 * 1024) {
            // 设备信息过大时删除对应数据
            AnalysisManager.database.
                    deleteByTypes(AnalysisManager.tableNames);
        }
    }

}
