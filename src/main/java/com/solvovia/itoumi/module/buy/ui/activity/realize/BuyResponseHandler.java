/*
 * Handles the reply to the purchase request: it hides the loading indicator, lets
 * NetworkErrorHandler report errors keyed by msg.what, and otherwise branches on the response code
 * held in activity.investError.
 */
package com.solvovia.itoumi.module.buy.ui.activity.realize;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import cn.dranevex.itoumi.bean.EventStatus;

import com.solvovia.itoumi.http.NetworkErrorHandler;

class BuyResponseHandler extends Handler {

    final BuyRealizeActivity activity;

    BuyResponseHandler(BuyRealizeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.hideLoading();
        if (!NetworkErrorHandler.showErrorToast(activity, msg.what)) {
            // The code is trimmed, so padded values still match. "1" starts payment. "0" logs a
            // failure and, unless logoutOnSessionTimeout returns true, sends request 3 for error
            // code "08" or toasts the server message. Any other code logs a failure and toasts the
            // message.
            switch (activity.investError.getRespCode().trim()) {
                case "1":
                    activity.startPayment();
                    break;
                case "0":
                    activity.trackEvent(EventStatus.FAIL, "", activity.investAmount.toString());
                    if (!NetworkErrorHandler.logoutOnSessionTimeout(activity, activity.investError)) {
                        if (activity.investError.getErrorCode().equals("08")) {
                            activity.sendRequest(3);
                        } else {
                            Toast.makeText(activity, activity.investError.getErrorMsg(), Toast.LENGTH_LONG).show();
                        }
                    }
                    break;
                default:
                    activity.trackEvent(EventStatus.FAIL, "", activity.investAmount.toString());
                    Toast.makeText(activity, activity.investError.getErrorMsg(), Toast.LENGTH_LONG).show();
                    break;
            }
        }
    }
}
