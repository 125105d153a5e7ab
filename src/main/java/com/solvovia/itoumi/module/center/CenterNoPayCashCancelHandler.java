/*
 * Handles the reply to a cancel request from the no-pay cash screen, on the looper of the thread
 * that created the handler. The activity holds the parsed response in buyZeroError. This handler
 * reads that shared field and branches on its trimmed response code.
 */
package com.solvovia.itoumi.module.center;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.solvovia.itoumi.module.center.ui.fragment.AssetManagementFragment_V3;
import com.solvovia.itoumi.http.NetworkErrorHandler;

class CenterNoPayCashCancelHandler extends Handler {
    final CenterNoPayCashActivity activity;

    CenterNoPayCashCancelHandler(CenterNoPayCashActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.dismissLoading();
        // Reset before the network check so a failed call still allows a new request.
        activity.canRequest = true;
        if (NetworkErrorHandler.showErrorToast(activity, msg.what)) {
            // 网络不通等错误，直接return
            return;
        }
        switch (activity.buyZeroError.getRespCode().trim()) {
            case "1":
                AssetManagementFragment_V3.needLoadData = true;
                Toast.makeText(activity, "取消成功", Toast.LENGTH_SHORT).show();
                activity.finish();
                break;
            case "0":
                // The generic failure toast is shown only when the session check returns false.
                if (!NetworkErrorHandler.logoutOnSessionTimeout(activity, activity.buyZeroError)) {
                    Toast.makeText(activity, "取消失败", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                Toast.makeText(activity, activity.buyZeroError.getErrorMsg(), Toast.LENGTH_LONG).show();
                break;
        }
    }
}
