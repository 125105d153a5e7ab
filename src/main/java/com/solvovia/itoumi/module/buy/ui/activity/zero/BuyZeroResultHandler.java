/*
 * Handles the result of a request on the purchase screen. It hides the loading indicator, lets
 * NetworkErrorHandler deal with the response code carried in msg.what, and otherwise branches on
 * the response code stored in the activity's errorBean.
 */
package com.solvovia.itoumi.module.buy.ui.activity.zero;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.solvovia.itoumi.http.NetworkErrorHandler;

class BuyZeroResultHandler extends Handler {
    final BuyZeroActivity activity;

    BuyZeroResultHandler(BuyZeroActivity buyZeroActivity) {
        this.activity = buyZeroActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        int responseCode = msg.what;
        activity.hideLoading();
        // A true result means the network error was already reported, so errorBean is not read.
        if (NetworkErrorHandler.showErrorToast(activity, responseCode)) {
            return;
        }
        // The stored code is trimmed before matching, so it must be non-null; "1" is the only case
        // that can show the unpaid-order tip.
        switch (activity.errorBean.getRespCode().trim()) {
            case "1":
                if (activity.noPayList.getZeroNoPayList().size() > 0) {
                    activity.showTipDialog("您有未支付的订单，要继续购买当前理财，需完成未支付订单交易~");
                }
                return;
            case "0":
                // For "0" the message toast is skipped when the session-timeout logout handles the
                // result.
                if (!NetworkErrorHandler.logoutOnSessionTimeout(activity, activity.errorBean)) {
                    Toast.makeText(activity, activity.errorBean.getErrorMsg(), Toast.LENGTH_LONG).show();
                }
                return;
            default:
                Toast.makeText(activity, activity.errorBean.getErrorMsg(), Toast.LENGTH_LONG).show();
                return;
        }
    }
}
