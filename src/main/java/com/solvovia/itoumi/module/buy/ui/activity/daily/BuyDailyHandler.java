/*
 * Handles the reply to the unpaid-order list query, reading noPayList and noPayListError after
 * hiding the loading indicator. A transport error in msg.what is toasted by NetworkErrorHandler
 * and ends handling.
 */
package com.solvovia.itoumi.module.buy.ui.activity.daily;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.solvovia.itoumi.http.NetworkErrorHandler;

class BuyDailyHandler extends Handler {
    final BuyDailyActivity activity;

    BuyDailyHandler(BuyDailyActivity activity) {
        this.activity = activity;
    }

    @Override // android.os.Handler
    public void handleMessage(Message msg) {
        this.activity.hideLoading();
        if (!NetworkErrorHandler.showErrorToast(this.activity, msg.what)) {
            // Code 0 toasts the error unless a session timeout logged the user out. Code 1 shows
            // the blocking dialog only if the unpaid list is non-empty. Any other code toasts the
            // error message.
            switch (this.activity.noPayListError.getRespCode().trim()) {
                case "0":
                    if (!NetworkErrorHandler.logoutOnSessionTimeout(this.activity, this.activity.noPayListError)) {
                        Toast.makeText(this.activity, this.activity.noPayListError.getErrorMsg(), Toast.LENGTH_LONG).show();
                        return;
                    }
                    return;
                case "1":
                    if (this.activity.noPayList.getRaDailyNoPayList().size() != 0) {
                        String message = "您有未支付的订单，要继续购买当前理财，需完成未支付订单交易~";
                        this.activity.showMessageDialog(message);
                        return;
                    }
                    return;
                default:
                    Toast.makeText(this.activity, this.activity.noPayListError.getErrorMsg(), Toast.LENGTH_LONG).show();
                    return;
            }
        }
    }
}
