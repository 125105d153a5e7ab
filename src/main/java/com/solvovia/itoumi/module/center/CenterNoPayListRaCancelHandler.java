/*
 * Handles a cancel reply for the no-pay list screen. It reads the same cancelError field and
 * follows the same steps as CenterNoPayListCancelHandler. It hides loading, re-enables the screen,
 * and returns on a network error code in msg.what. Otherwise it branches on the trimmed response
 * code.
 */
package com.solvovia.itoumi.module.center;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.solvovia.itoumi.module.center.ui.fragment.AssetManagementFragment_V3;
import com.solvovia.itoumi.http.NetworkErrorHandler;

class CenterNoPayListRaCancelHandler extends Handler {
    final CenterNoPayListActivity activity;

    CenterNoPayListRaCancelHandler(CenterNoPayListActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.dismissLoading();
        activity.enabled = true;
        if (NetworkErrorHandler.showErrorToast(activity, msg.what)) {
            // 网络不通等错误，直接return
            return;
        }
        switch (activity.cancelError.getRespCode().trim()) {
            case "1":
                AssetManagementFragment_V3.needLoadData = true;
                Toast.makeText(activity, "取消成功", Toast.LENGTH_SHORT).show();
                // On success the list is fetched again with dispatchRequest(0) and the screen
                // stays open.
                activity.dispatchRequest(0);
                break;
            case "0":
                if (!NetworkErrorHandler.logoutOnSessionTimeout(activity, activity.cancelError)) {
                    Toast.makeText(activity, "取消失败", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                Toast.makeText(activity, activity.cancelError.getErrorMsg(), Toast.LENGTH_LONG).show();
                break;
        }
    }
}
