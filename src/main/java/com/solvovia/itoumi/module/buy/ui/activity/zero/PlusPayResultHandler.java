/*
 * Handles the reply to the payment request on the purchase screen and reads the outcome from the
 * activity's bizError, not from the message. Code "1" hands over to onPaySuccess. Any other code
 * records a FAIL event with the payment amount and shows the server message. The exceptions are
 * code "0" when logoutOnSessionTimeout returns true, and error "1027", which triggers a reload
 * instead.
 */
package com.solvovia.itoumi.module.buy.ui.activity.zero;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import cn.dranevex.itoumi.bean.EventStatus;

import com.solvovia.itoumi.http.NetworkErrorHandler;

class PlusPayResultHandler extends Handler {
    final BuyZeroPlusActivity activity;

    PlusPayResultHandler(BuyZeroPlusActivity activity) {
        this.activity = activity;
    }

    public void handleMessage(Message message) {
        this.activity.dismissLoadingDialog();
        if (!NetworkErrorHandler.showErrorToast(this.activity, message.what)) {
            String respCode = activity.bizError.getRespCode();
            String trim = respCode.trim();
            // Because the code is trimmed, " 1 " still counts as success.
            if (trim.equals("1")) {
                activity.onPaySuccess();
            } else if (trim.equals("0")) {
                String paymentAmount = activity.zeroInfo.getPaymentAmount();
                activity.trackEvent(EventStatus.FAIL, "", paymentAmount);
                if (!NetworkErrorHandler.logoutOnSessionTimeout(activity, activity.bizError)) {
                    // Clear the cached unpaid orders and reload them
                    if (activity.bizError.getErrorCode().equals("1027")) {
                        activity.noPayList.getZeroNoPayList().clear();
                        // The list is emptied before requestData(3) runs, and no toast is shown on
                        // this path.
                        activity.requestData(3);
                        return;
                    }
                    Toast.makeText(activity, activity.bizError.getErrorMsg(), Toast.LENGTH_LONG).show();
                }
            } else {
                String paymentAmount = activity.zeroInfo.getPaymentAmount();
                activity.trackEvent(EventStatus.FAIL, "", paymentAmount);
                Toast.makeText(activity, activity.bizError.getErrorMsg(), Toast.LENGTH_LONG).show();
            }
        }
    }
}
