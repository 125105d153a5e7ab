/*
 * Handles the reply to the daily screen's user-info request. It hides the loading state, allows
 * requests again, and stops early when msg.what reports a network error. Otherwise it branches on
 * the trimmed code in userInfoError.
 */
package com.solvovia.itoumi.module.center;

import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.widget.Toast;

import com.solvovia.itoumi.http.NetworkErrorHandler;
import com.solvovia.itoumi.tools.UserSession;
import com.solvovia.itoumi.widget.CustomToast;

class CenterNoPayDailyResultHandler extends Handler {
    final CenterNoPayDailyActivity activity;

    CenterNoPayDailyResultHandler(CenterNoPayDailyActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.dismissLoading();
        activity.canRequest = true;
        if (NetworkErrorHandler.showErrorToast(activity, msg.what)) {
            // 网络不通等错误，直接return
            return;
        }
        switch (activity.userInfoError.getRespCode().trim()) {
            case "1":
                // 更新userInfo
                UserSession.updateCurrentUser(activity, activity.userInfo);
                // loadIntentData runs only after the stored user is updated. dailyInfo is checked
                // after that call, so a null value shows an error toast instead of the details.
                activity.loadIntentData();
                if (activity.dailyInfo == null) {
                    Toast.makeText(activity, "处理出错", Toast.LENGTH_SHORT).show();
                } else {
                    activity.showDetails();
                }
                break;
            case "0":
                // Code "0" defers to the session check and shows the server message only when that
                // returns false; other codes always show it.
                if (!NetworkErrorHandler.logoutOnSessionTimeout(activity, activity.userInfoError)) {
                    CustomToast.makeText(activity, activity.userInfoError.getErrorMsg(), 2000, Gravity.CENTER).show();
                }
                break;
            default:
                CustomToast.makeText(activity, activity.userInfoError.getErrorMsg(), 2000, Gravity.CENTER).show();
                break;
        }
    }
}
