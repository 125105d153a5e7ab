/*
 * Handles the reply to the unpaid-order check on the purchase screen. The message carries only a
 * status in what. The reply itself is read from the activity's noPayError and noPayList fields,
 * which must be filled before the message is sent.
 */
package com.solvovia.itoumi.module.buy.ui.activity.zero;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.solvovia.itoumi.http.NetworkErrorHandler;

class PlusNoPayCheckHandler extends Handler {
    final BuyZeroPlusActivity activity;

    PlusNoPayCheckHandler(BuyZeroPlusActivity activity) {
        this.activity = activity;
    }

    public void handleMessage(Message message) {
        activity.dismissLoadingDialog();
        // When showErrorToast returns true, the response fields are not read at all.
        if (!NetworkErrorHandler.showErrorToast(activity, message.what)) {
            String respCode = activity.noPayError.getRespCode();
            // The code is trimmed first. Code "1" with an empty list shows nothing. Code "0" shows
            // the message unless logoutOnSessionTimeout returns true. Any other code always shows
            // it.
            switch (respCode.trim()) {
                case "1":
                    if (activity.noPayList.getZeroNoPayList().size() > 0) {
                        activity.showNoticeDialog("您有未支付的订单，要继续购买当前理财，需完成未支付订单交易~");
                        return;
                    }
                    return;
                case "0":
                    if (!NetworkErrorHandler.logoutOnSessionTimeout(activity, activity.noPayError)) {
                        Toast.makeText(activity, activity.noPayError.getErrorMsg(), Toast.LENGTH_LONG).show();
                        return;
                    }
                    return;
                default:
                    Toast.makeText(activity, activity.noPayError.getErrorMsg(), Toast.LENGTH_LONG).show();
                    return;
            }
        }
    }
}
