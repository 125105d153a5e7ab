/*
 * Handles the reply to the user-info request of the daily-plus screen. It hides the loading state,
 * sets enabled back to true, and returns early on a network error in msg.what. Otherwise it
 * branches on the trimmed code in userError.
 */
package com.solvovia.itoumi.module.center;

import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.widget.Toast;

import com.solvovia.itoumi.http.NetworkErrorHandler;
import com.solvovia.itoumi.tools.UserSession;
import com.solvovia.itoumi.widget.CustomToast;

class CenterNoPayDailyPlusResultHandler extends Handler {
    final CenterNoPayDailyPlusActivity activity;

    CenterNoPayDailyPlusResultHandler(CenterNoPayDailyPlusActivity activity) {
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
        switch (activity.userError.getRespCode().trim()) {
            case "1":
                // 更新userInfo
                UserSession.updateCurrentUser(activity, activity.userBean);
                // initData runs only after the stored user is updated. dailyInfo is checked after
                // initData, so a null value there shows an error toast in place of the details.
                activity.initData();
                if (activity.dailyInfo == null) {
                    Toast.makeText(activity, "处理出错", Toast.LENGTH_SHORT).show();
                } else {
                    activity.showDailyInfo();
                }
                break;
            case "0":
                // Code "0" shows the server message only when the session check returns false;
                // other codes always show it.
                if (!NetworkErrorHandler.logoutOnSessionTimeout(activity, activity.userError)) {
                    CustomToast.makeText(activity, activity.userError.getErrorMsg(), 2000, Gravity.CENTER).show();
                }
                break;
            default:
                CustomToast.makeText(activity, activity.userError.getErrorMsg(), 2000, Gravity.CENTER).show();
                break;
        }
    }
}
