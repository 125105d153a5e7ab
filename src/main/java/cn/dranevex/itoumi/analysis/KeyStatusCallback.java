/*
 * Applies the server's verdict on the app key. Status 0 marks the key valid and subscribes
 * batching, and any other value marks it invalid and logs the server's message.
 */
package cn.dranevex.itoumi.analysis;

import android.text.TextUtils;
import android.util.Log;

import cn.dranevex.itoumi.util.AnalysisUtil;
import cn.dranevex.itoumi.util.ResultCallback;

import org.json.JSONObject;

final class KeyStatusCallback implements ResultCallback {

    @Override
    public void onResult(String result) {
        // An empty reply, or one without key_status, changes no state. Malformed JSON or a
        // non-integer key_status is dropped by the catch.
        boolean isEmpty = TextUtils.isEmpty(result);

        try {
            if (!isEmpty) {
                JSONObject resultObj = new JSONObject(result);

                if (resultObj.has("key_status")) {
                    int key_status = resultObj.getInt("key_status");
                    switch (key_status) {
                        case 0:
                            AnalysisManager.subscribeBatch(true);
                            AnalysisManager.keyInvalid = false;

                            // The isInit preference is written only when a channel is set, and it
                            // copies AnalysisManager.initialized rather than a fixed true.
                            if (!TextUtils.isEmpty(AnalysisConfig.appChannel)) {
                                AnalysisUtil.putBoolean(AnalysisManager.mContext,
                                        "isInit", AnalysisManager.initialized);
                            }

                            break;

                        default:
                            AnalysisManager.keyInvalid = true;

                            // status_message is optional. When it is absent, the key is still
                            // marked invalid, just without a log line.
                            if (resultObj.has("status_message")) {
                                String msg = resultObj.getString("status_message");
                                Log.e("Acme发现者SDK", msg);
                            }

                            break;
                    }
                }
            }
        } catch (Exception e) {
        }
    }

}
