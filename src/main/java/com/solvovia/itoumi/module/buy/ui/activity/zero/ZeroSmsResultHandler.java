/*
 * Handles the payment order reply on the zero SMS screen, using createOrderError and
 * newPaymentOrder, which must be set before the message arrives. On "1" it copies the task
 * numbers, payment order number, SMS flag and token from newPaymentOrder into paymentOrder. On "0"
 * logoutOnSessionTimeout is tried first, and otherwise the server error message is toasted.
 */
package com.solvovia.itoumi.module.buy.ui.activity.zero;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.solvovia.itoumi.http.NetworkErrorHandler;

class ZeroSmsResultHandler extends Handler {
    final BuyZeroSmsActivity activity;

    ZeroSmsResultHandler(BuyZeroSmsActivity activity) {
        this.activity = activity;
    }

    /*
     * (non-Javadoc)
     *
     * @see android.os.Handler#handleMessage(android.os.Message)
     */
    @Override
    public void handleMessage(Message msg) {
        if (!NetworkErrorHandler.showErrorToast(activity, msg.what)) {
            String respCode = activity.createOrderError.getRespCode().trim();
            if (respCode.equals("1")) {
                // The five fields are copied one by one into the existing paymentOrder object
                // rather than replacing it, so its other fields keep their values.
                activity.paymentOrder.setTaskBizNo(activity.newPaymentOrder.getTaskBizNo());
                activity.paymentOrder.setTaskCode(activity.newPaymentOrder.getTaskCode());
                activity.paymentOrder.setPaymentOrderNo(activity.newPaymentOrder.getPaymentOrderNo());
                activity.paymentOrder.setSmsFlag(activity.newPaymentOrder.getSmsFlag());
                activity.paymentOrder.setTokenCd(activity.newPaymentOrder.getTokenCd());
            } else if (respCode.equals("0")) {
                // 登录过期或无效的登录
                if (!NetworkErrorHandler.logoutOnSessionTimeout(activity,
                        activity.createOrderError)) {
                    Toast.makeText(activity, activity.createOrderError.getErrorMsg(),
                            Toast.LENGTH_LONG).show();
                }
            } else {
                Toast.makeText(activity, activity.createOrderError.getErrorMsg(), Toast.LENGTH_LONG)
                        .show();
            }
        }
    }
}
