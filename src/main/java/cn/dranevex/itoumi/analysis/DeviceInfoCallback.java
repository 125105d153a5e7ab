/*
 * Handles the server reply to a device-info upload by deleting the cached rows that the reply
 * confirms.
 */
package cn.dranevex.itoumi.analysis;

import android.text.TextUtils;

import cn.dranevex.itoumi.util.ResultCallback;

import org.json.JSONObject;

final class DeviceInfoCallback implements ResultCallback {

    private DeviceInfoReporter reporter;

    DeviceInfoCallback(DeviceInfoReporter reporter) {
        
    }
    
    @Override
    public void onResult(String result) {
        boolean isJson = !TextUtils.isEmpty(result) && result.startsWith("{")
                && result.contains("api_status_cd");
        if (isJson) {
            try {
                JSONObject resultObj = new JSONObject(result);

                // get returns the raw value, so only the JSON string "0" matches and a numeric 0
                // deletes nothing. On a match, the ids listed under flag are removed from the
                // cache.
                if ("0".equals(resultObj.get("api_status_cd"))) {
                    String ids = resultObj.getString("flag");
                    AnalysisManager.database.deleteByIds(ids);
                }
            } catch (Exception e) {
            }
        }
    }

}
