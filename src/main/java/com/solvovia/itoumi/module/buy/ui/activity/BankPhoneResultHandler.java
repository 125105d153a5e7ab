/*
 * Handles the result message of the bank-phone change. It hides loading and lets
 * NetworkErrorHandler report an error keyed by msg.what. It then branches on the response code in
 * the activity's errorBean. A code of "1" stores the typed phone number on the bank card, sets the
 * order id and opens the daily SMS step. A code of "0" may log out on session timeout and
 * otherwise shows the error, and any other code also shows the error.
 */
package com.solvovia.itoumi.module.buy.ui.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.solvovia.itoumi.http.NetworkErrorHandler;
import com.solvovia.itoumi.module.buy.ui.activity.daily.BuyDailySmsActivity;

class BankPhoneResultHandler extends Handler {

    final BuyChangeBankPhoneActivity activity;

    BankPhoneResultHandler(BuyChangeBankPhoneActivity activity) {
        this.activity=activity;
    }

    @SuppressWarnings("Duplicates")
    @Override
    public void handleMessage(Message msg) {
        activity.dismissLoading();
        // When this returns true, handling stops before errorBean is read.
        if (NetworkErrorHandler.showErrorToast(activity,msg.what)) {
            return;
        }
        // The code is trimmed, so " 1 " counts as "1", and a null code throws NullPointerException
        // on trim.
        String respCode=activity.errorBean.getRespCode().trim();
        if (respCode.equals("1")) {
            // The phone is re-read from the input field, so the saved number is what is on screen
            // when the result arrives.
            activity.bankCard.setBankCardPhoneNo(activity.phoneInput.getText().toString().trim());
            activity.paymentOrder.setBizOrderNo(activity.dailyInfo.getOrderId());

            BuyDailySmsActivity.start(activity,activity.dailyInfo,activity.bankCard,activity.paymentOrder,activity.password);
            activity.finish();
            return;
        }
        if (respCode.equals("0")) {
            if(NetworkErrorHandler.logoutOnSessionTimeout(activity,activity.errorBean))
            {
                return;
            }
            if("0004".equals(activity.errorBean.getErrorCode()))
            {
                Toast.makeText(activity,activity.errorBean.getErrorMsg(),Toast.LENGTH_LONG).show();
            }else
            {
                Toast.makeText(activity,activity.errorBean.getErrorMsg(),Toast.LENGTH_LONG).show();
            }
        } else {
            Toast.makeText(activity, activity.errorBean.getErrorMsg(), Toast.LENGTH_LONG).show();
        }
    }

}
