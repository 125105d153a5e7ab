/*
 * Handles the reply to the unpaid-order count query, reading noPayCountError after hiding the
 * loading indicator. A transport error in msg.what is toasted by NetworkErrorHandler and stops
 * further handling.
 */
package com.solvovia.itoumi.module.buy.ui.activity.daily;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.solvovia.itoumi.http.NetworkErrorHandler;

class PaymentCheckHandler extends Handler {
    final BuyDailyActivity activity;

    PaymentCheckHandler(BuyDailyActivity activity) {
        this.activity = activity;
    }

    @Override // android.os.Handler
    public void handleMessage(Message msg) {
        this.activity.hideLoading();
        if (!NetworkErrorHandler.showErrorToast(this.activity, msg.what)) {
            // Code 1 shows the blocking dialog directly, without the list size check
            // BuyDailyHandler makes. Code 0 toasts unless a session timeout logged the user out.
            // Any other code toasts the message.
            switch (this.activity.noPayCountError.getRespCode().trim()) {
                case "0":
                    if (!NetworkErrorHandler.logoutOnSessionTimeout(this.activity, this.activity.noPayCountError)) {
                        Toast.makeText(this.activity, this.activity.noPayCountError.getErrorMsg(), Toast.LENGTH_LONG).show();
                        return;
                    }
                    return;
                case "1":
                    String message = "您有未支付的订单，要继续购买当前理财，需完成未支付订单交易~";
                    this.activity.showMessageDialog(message);
                    return;
                default:
                    Toast.makeText(this.activity, this.activity.noPayCountError.getErrorMsg(), Toast.LENGTH_LONG).show();
                    return;
            }
        }
    }
}
