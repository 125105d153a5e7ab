/*
 * Handles the reply to the daily history request, whose outcome the activity keeps in
 * historyError. Loading and any pull-to-refresh gesture are ended and canRequest is set again
 * before anything else, so a failed reply still releases them. Failures encoded in msg.what go to
 * NetworkErrorHandler. Otherwise code "1" fills the screen, "0" tries a session logout and any
 * other code shows the server message.
 */
package com.solvovia.itoumi.module.center;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.solvovia.itoumi.http.NetworkErrorHandler;

class CenterDailyResultHandler extends Handler {
    private final CenterDailyActivity activity;

    CenterDailyResultHandler(CenterDailyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        this.activity.dismissLoading();
        this.activity.refreshScrollView.onRefreshComplete();
        this.activity.canRequest = true;
        if (!NetworkErrorHandler.showErrorToast(this.activity, msg.what)) {
            switch (this.activity.historyError.getRespCode().trim()) {
                case "1":
                    this.activity.fillDailyInfo();
                    break;
                case "0":
                    // session过期
                    if (!NetworkErrorHandler.logoutOnSessionTimeout(
                            this.activity, this.activity.historyError)) {
                        Toast.makeText(this.activity, this.activity.historyError.getErrorMsg(), Toast.LENGTH_LONG).show();
                    }
                    break;
                default:
                    // 其它错误码
                    Toast.makeText(this.activity, this.activity.historyError.getErrorMsg(), Toast.LENGTH_LONG).show();
                    break;
            }
        }
    }

}
