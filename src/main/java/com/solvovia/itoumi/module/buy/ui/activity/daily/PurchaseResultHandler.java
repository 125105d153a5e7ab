/*
 * Handles the reply to the purchase request, reading buyInfoError after hiding the loading
 * indicator and letting NetworkErrorHandler toast transport errors from msg.what. Code 1 moves on
 * to password entry. Every other code records a failed event with the current investAmount.
 */
package com.solvovia.itoumi.module.buy.ui.activity.daily;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import cn.dranevex.itoumi.bean.EventStatus;

import com.solvovia.itoumi.http.NetworkErrorHandler;

class PurchaseResultHandler extends Handler {
    final BuyDailyActivity activity;

    PurchaseResultHandler(BuyDailyActivity activity) {
        this.activity = activity;
    }

    @Override // android.os.Handler
    public void handleMessage(Message msg) {
        this.activity.hideLoading();
        if (!NetworkErrorHandler.showErrorToast(this.activity, msg.what)) {
            String respCode = this.activity.buyInfoError.getRespCode().trim();
            if (respCode.equals("1")) {
                this.activity.goToPassword();
            } else if (respCode.equals("0")) {
                String buyAmount = this.activity.investAmount.toString();
                this.activity.trackEvent(EventStatus.FAIL, "", buyAmount);
                if (!NetworkErrorHandler.logoutOnSessionTimeout(this.activity, this.activity.buyInfoError)) {
                    // Error code 08 is not toasted; it sends request type 4 instead. A session
                    // timeout logs out with no toast.
                    if (this.activity.buyInfoError.getErrorCode().equals("08")) {
                        this.activity.sendRequest(4);
                    } else {
                        Toast.makeText(this.activity, this.activity.buyInfoError.getErrorMsg(), Toast.LENGTH_LONG).show();
                    }
                }
            } else {
                this.activity.trackEvent(EventStatus.FAIL, "", this.activity.investAmount.toString());
                Toast.makeText(this.activity, this.activity.buyInfoError.getErrorMsg(), Toast.LENGTH_LONG).show();
            }
        }
    }
}
