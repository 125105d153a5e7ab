/*
 * Handles the result message of the password check on the withdrawal password screen, dismissing
 * the loading indicator first. If the shared network error check did not handle msg.what, the
 * response code in the activity's errorBean decides the outcome: "1" calls onCheckLoginResult, "0"
 * tries the session-timeout logout and otherwise shows a toast, and any other code shows the error
 * toast.
 */
package com.solvovia.itoumi.module.buy.ui.activity.virtual;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.solvovia.itoumi.http.NetworkErrorHandler;

/**
 * 密码验证结果回调
 */
class GetCashPasswordResponseHandler extends Handler {

    private final BuyVirtualGetCashPasswordActivity activity;

    GetCashPasswordResponseHandler(BuyVirtualGetCashPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.dismissLoading();
        if (!NetworkErrorHandler.showErrorToast(activity, msg.what)) {
            String respCode = activity.errorBean.getRespCode().trim();
            if (respCode.equals("1")) {
                activity.onCheckLoginResult();
            } else if (respCode.equals("0")) {
                activity.dismissLoading();
                if (!NetworkErrorHandler.logoutOnSessionTimeout(activity, activity.errorBean)) {
                    Toast.makeText(activity, activity.errorBean.getErrorMsg(), Toast.LENGTH_LONG).show();
                }
            } else {
                activity.dismissLoading();
                Toast.makeText(activity, activity.errorBean.getErrorMsg(), Toast.LENGTH_LONG).show();
            }
        } else {
            activity.dismissLoading();
        }
    }

}
