/*
 * Handles the result message of the balance request on the finish screen. Only when
 * NetworkErrorHandler.showErrorToast has not dealt with msg.what is the response code in the
 * activity's balanceError used to choose between saving the total money, logging out on session
 * timeout, and showing the error message.
 */
package com.solvovia.itoumi.module.buy.ui.activity.virtual;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.solvovia.itoumi.http.NetworkErrorHandler;

/**
 * 完成界面请求结果回调
 */
class FinishResponseHandler extends Handler {

    private final BuyVirtualFinishActivity activity;

    FinishResponseHandler(BuyVirtualFinishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (!NetworkErrorHandler.showErrorToast(activity, msg.what)) {
            // The code is trimmed before the switch, so a value like " 1" still matches the
            // success case.
            String respCode = activity.balanceError.getRespCode().trim();
            switch (respCode) {
                case "1":
                    activity.saveTotalMoney();
                    break;
                case "0":
                    // Code "0" first gives the session-timeout check a chance to act, and the
                    // error message is toasted only when that check returns false.
                    if (!NetworkErrorHandler.logoutOnSessionTimeout(activity, activity.balanceError)) {
                        Toast.makeText(activity, activity.balanceError.getErrorMsg(), Toast.LENGTH_LONG).show();
                    }
                    break;
                default:
                    Toast.makeText(activity, activity.balanceError.getErrorMsg(), Toast.LENGTH_LONG).show();
                    break;
            }
        }
    }

}
