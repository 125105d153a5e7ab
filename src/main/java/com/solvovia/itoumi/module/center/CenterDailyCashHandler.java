/*
 * Handles the reply to a request made from the daily screen, reading userError, userInfo and
 * dailyList from the activity it was built with. It dismisses loading and sets canRequest again
 * first, then lets NetworkErrorHandler report a failure encoded in msg.what. Only when no failure
 * is reported does it check the trimmed response code. Code "1" saves the fetched user and opens
 * the get-cash screen, "0" tries a session logout, and any other code shows the server's message.
 */
package com.solvovia.itoumi.module.center;

import android.os.Handler;
import android.os.Message;
import android.view.Gravity;

import com.solvovia.itoumi.bean_v2.CenterDailyInfoBean;
import com.solvovia.itoumi.http.NetworkErrorHandler;
import com.solvovia.itoumi.module.buy.ui.activity.daily.BuyDailyGetCashActivity;
import com.solvovia.itoumi.tools.UserSession;
import com.solvovia.itoumi.widget.CustomToast;

class CenterDailyCashHandler extends Handler {
    private final CenterDailyActivity activity;

    CenterDailyCashHandler(CenterDailyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        this.activity.dismissLoading();
        this.activity.canRequest = true;
        if (!NetworkErrorHandler.showErrorToast(this.activity, msg.what)) {
            switch (this.activity.userError.getRespCode().trim()) {
                case "1":
                    // 从后台获取的用户信息
                    UserSession.updateCurrentUser(this.activity, this.activity.userInfo);
                    // Only the first daily entry is handed on, so the list must hold at least one
                    // entry here.
                    CenterDailyInfoBean transferDailyInfo = this.activity.dailyList.getCenterDailyList().get(0);
                    BuyDailyGetCashActivity.launch(this.activity, transferDailyInfo, null);
                    break;
                case "0":
                    // session过期
                    if (!NetworkErrorHandler.logoutOnSessionTimeout(
                            this.activity, this.activity.userError
                    )) {
                        CustomToast.makeText(this.activity, this.activity.userError.getErrorMsg(), 2000, Gravity.CENTER)
                                .show();
                    }
                    break;
                default:
                    // 其它错误码
                    CustomToast.makeText(this.activity, this.activity.userError.getErrorMsg(), 2000, Gravity.CENTER)
                            .show();
                    break;
            }
        }
    }

}
