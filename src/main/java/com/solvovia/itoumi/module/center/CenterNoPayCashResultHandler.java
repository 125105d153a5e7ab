/*
 * Handles the reply to a user-info request from the no-pay cash screen. After clearing the loading
 * state and allowing requests again, it stops on a network error code in msg.what. Otherwise it
 * reads the trimmed response code in userInfoError.
 */
package com.solvovia.itoumi.module.center;

import android.os.Handler;
import android.os.Message;
import android.view.Gravity;

import com.solvovia.itoumi.http.NetworkErrorHandler;
import com.solvovia.itoumi.tools.UserSession;
import com.solvovia.itoumi.widget.CustomToast;

class CenterNoPayCashResultHandler extends Handler {
    final CenterNoPayCashActivity activity;

    CenterNoPayCashResultHandler(CenterNoPayCashActivity activity) {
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
                // On code "1" the fetched userInfo replaces the stored current user, and nothing
                // else on screen is refreshed here.
                UserSession.updateCurrentUser(activity, activity.userInfo);
                break;
            case "0":
                if (!NetworkErrorHandler.logoutOnSessionTimeout(activity, activity.userInfoError)) {
                    CustomToast.makeText(activity, activity.userInfoError.getErrorMsg(), 2000, Gravity.CENTER).show();
                }
                break;
            default:
                // Unlike code "0", any other code shows the server message with no session check.
                CustomToast.makeText(activity, activity.userInfoError.getErrorMsg(), 2000, Gravity.CENTER).show();
                break;
        }
    }
}
