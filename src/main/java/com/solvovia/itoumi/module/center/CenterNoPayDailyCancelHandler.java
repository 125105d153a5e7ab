/*
 * Handles the reply to cancelling a pending daily order. It hides the loading state and allows
 * requests again, and returns early when msg.what signals a network error. Otherwise it branches
 * on the trimmed code in dailyCancelError.
 */
package com.solvovia.itoumi.module.center;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.solvovia.itoumi.module.center.ui.fragment.AssetManagementFragment_V3;
import com.solvovia.itoumi.http.NetworkErrorHandler;

class CenterNoPayDailyCancelHandler extends Handler {
    final CenterNoPayDailyActivity activity;

    CenterNoPayDailyCancelHandler(CenterNoPayDailyActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.dismissLoading();
        // Cleared before the early return so that a failed call leaves the screen able to retry.
        activity.canRequest = true;
        if (NetworkErrorHandler.showErrorToast(activity, msg.what)) {
            return;
        }
        switch (activity.dailyCancelError.getRespCode().trim()) {
            case "1":
                // Code "1" raises the asset fragment's static reload flag before this screen
                // finishes.
                AssetManagementFragment_V3.needLoadData = true;
                Toast.makeText(activity, "取消成功", Toast.LENGTH_SHORT).show();
                activity.finish();
                break;
            case "0":
                if (!NetworkErrorHandler.logoutOnSessionTimeout(activity, activity.dailyCancelError)) {
                    Toast.makeText(activity, "取消失败", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                Toast.makeText(activity, activity.dailyCancelError.getErrorMsg(), Toast.LENGTH_LONG).show();
                break;
        }
    }
}
