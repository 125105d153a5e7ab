/*
 * Handles the reply to the add-payment-card request and reads the outcome from the activity's
 * errorBean. It first hides the loading indicator and lets NetworkErrorHandler report transport
 * errors from msg.what. It then branches on the trimmed response code: "1" records a bind success
 * and closes the screen, "0" records a failure and may end in a session-timeout logout, and any
 * other code records a failure and shows the server message.
 */
package com.solvovia.itoumi.module.bankcard;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import cn.dranevex.itoumi.bean.EventStatus;

import com.solvovia.itoumi.bean_v2.BankCardBean;
import com.solvovia.itoumi.http.NetworkErrorHandler;
import com.solvovia.itoumi.tools.analytics.AnalyticsTracker;
import com.solvovia.itoumi.tools.talkingdata.TalkingDataHelper;

class BankcardAddPaymentResultHandler extends Handler{
    final BankcardAddPaymentActivity activity;

    BankcardAddPaymentResultHandler(BankcardAddPaymentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Loading is dismissed before any branch, so the spinner also goes away on the
        // network-error path.
        activity.dismissLoading();

        if (!NetworkErrorHandler.showErrorToast(activity, msg.what)) { // 没有错误则刷新UI
            String errorCode = activity.errorBean.getRespCode().trim();
            if (errorCode.equals("1")) {
                // Pending TalkingData events are flushed before the success event is tracked.
                TalkingDataHelper.flushEvents();
                AnalyticsTracker.trackBindCard(activity, EventStatus.SUCCESS);

                // Builds a card record from the static selectedBank and the trimmed account and
                // phone inputs, and then the screen finishes.
                BankCardBean card = new BankCardBean();
                card.setBankCode(BankcardAddPaymentActivity.selectedBank.getBankCode());
                card.setBankName(BankcardAddPaymentActivity.selectedBank.getBankName());
                card.setAccountNo(activity.accountNoEdit.getText().toString().trim());
                card.setPaymentLimit(BankcardAddPaymentActivity.selectedBank.getPaymentLimit());
                card.setDayPaymentLimit(BankcardAddPaymentActivity.selectedBank.getDayPaymentLimit());
                card.setBankCardPhoneNo(activity.phoneEdit.getText().toString().trim());

                activity.finish();

            } else if (errorCode.equals("0")) {
                AnalyticsTracker.trackBindCard(activity, EventStatus.FAIL);
                // The toast shows only when logoutOnSessionTimeout returns false, so the user gets
                // either the timeout handling or the error text, not both.
                if (!NetworkErrorHandler.logoutOnSessionTimeout(activity, activity.errorBean)) {
                    Toast.makeText(activity, activity.errorBean.getErrorMsg(), Toast.LENGTH_LONG).show();
                }
            } else {
                // Unlike code "0", other codes skip the session-timeout check and always toast the
                // server message.
                AnalyticsTracker.trackBindCard(activity, EventStatus.FAIL);
                Toast.makeText(activity, activity.errorBean.getErrorMsg(), Toast.LENGTH_LONG).show();
            }
        }
    }
}
