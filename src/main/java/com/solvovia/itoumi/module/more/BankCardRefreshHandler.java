/*
 * Handles the reply to the bank card user info request. It first schedules
 * BankCardRefreshDelayRunnable to run 500 ms later, whatever the outcome, which hides loading and
 * ends the pull-to-refresh. It then lets NetworkErrorHandler report a failure coded in msg.what.
 * If there is none, it branches on the trimmed response code held in the activity's errorBean.
 */
package com.solvovia.itoumi.module.more;

import android.os.Handler;
import android.os.Message;
import android.view.Gravity;

import com.solvovia.itoumi.http.NetworkErrorHandler;
import com.solvovia.itoumi.tools.UserSession;
import com.solvovia.itoumi.widget.CustomToast;

class BankCardRefreshHandler extends Handler {
    final MoreBankCardActivity activity;

    BankCardRefreshHandler(MoreBankCardActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        (new Handler()).postDelayed(new BankCardRefreshDelayRunnable(this), 500L);

        if (!NetworkErrorHandler.showErrorToast(activity, msg.what)) {
            String code = activity.errorBean.getRespCode().trim();

            // For code "1", the fetched userBean is saved to the session before the screen is
            // refreshed.
            if (code.equals("1")) {
                UserSession.updateCurrentUser(activity, activity.userBean);
                activity.refresh();
            } else if (code.equals("0")) {
                // For code "0", the error message is shown only when logoutOnSessionTimeout
                // returns false.
                if (!NetworkErrorHandler.logoutOnSessionTimeout(activity, activity.errorBean)) {
                    CustomToast.makeText(activity, activity.errorBean.getErrorMsg(), 2000, Gravity.CENTER).show();
                }
            } else {
                CustomToast.makeText(activity, activity.errorBean.getErrorMsg(), 2000, Gravity.CENTER).show();
            }
        }
    }
}
