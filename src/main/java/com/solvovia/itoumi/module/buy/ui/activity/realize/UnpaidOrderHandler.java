/*
 * Handles a network reply on the purchase screen: after hiding loading and letting
 * NetworkErrorHandler report errors keyed by msg.what, it branches on noPayError's trimmed
 * response code.
 */
package com.solvovia.itoumi.module.buy.ui.activity.realize;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.solvovia.itoumi.http.NetworkErrorHandler;

class UnpaidOrderHandler extends Handler {

    final BuyRealizeActivity activity;

    UnpaidOrderHandler(BuyRealizeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.hideLoading();
        if (!NetworkErrorHandler.showErrorToast(activity, msg.what)) {
            // "1" shows a dialog saying an unpaid order must be completed before this purchase can
            // continue; "0" toasts the server message unless logoutOnSessionTimeout returns true;
            // any other code toasts it directly.
            switch (activity.noPayError.getRespCode().trim()) {
                case "1":
                    activity.showDialog("您有未支付的订单，要继续购买当前理财，需完成未支付订单交易~");
                    break;
                case "0":
                    if (!NetworkErrorHandler.logoutOnSessionTimeout(activity, activity.noPayError)) {
                        Toast.makeText(activity, activity.noPayError.getErrorMsg(), Toast.LENGTH_LONG).show();
                    }
                    break;
                default:
                    Toast.makeText(activity, activity.noPayError.getErrorMsg(), Toast.LENGTH_LONG).show();
                    break;
            }
        }
    }
}
