/*
 * Handles the reply to a request sent from the password screen of the no-pay zero flow. The
 * request side must fill activity.error before the message arrives, because the outcome is read
 * there rather than from msg. msg.what goes to the shared network check first, and respCode is
 * examined only when that check reports nothing. A "1" moves on through onNextClicked. A "0" leads
 * to a session logout, to the bank phone change screen for error 0004, or to a toast. Any other
 * code shows the server message.
 */
package com.solvovia.itoumi.module.buy.ui.activity.zero;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.solvovia.itoumi.http.NetworkErrorHandler;
import com.solvovia.itoumi.module.buy.ui.activity.BuyChangeBankPhoneActivity;

class NopayZeroPasswordHandler extends Handler {
    final BuyNopayZeroPasswordActivity activity;

    NopayZeroPasswordHandler(BuyNopayZeroPasswordActivity activity) {
        this.activity = activity;
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.os.Handler#handleMessage(android.os.Message)
     */
    @Override
    public void handleMessage(Message msg) {
        // Dismissed before any branch, so the dialog also closes on network failures.
        activity.dismissLoadingDialog();
        if (!NetworkErrorHandler.showErrorToast(activity, msg.what)) {

            String respCode = activity.error.getRespCode().trim();
            if (respCode.equals("1")) {
                activity.onNextClicked();

            } else if (respCode.equals("0")) {
                // 登录过期或无效的登录
                if (!NetworkErrorHandler.logoutOnSessionTimeout(activity,
                        activity.error)) {
                    if ("0004".equals(activity.error.getErrorCode())) {
                        String number = activity.passwordEdit.getText().toString();
                        // The change screen sends the order under orderNo; this flow holds it in bizOrderNo.
                        activity.productInfo.setOrderNo(activity.productInfo.getBizOrderNo());
                        // 跳转到修改银行预留手机号页面
                        BuyChangeBankPhoneActivity.start(activity, number, activity.productInfo,
                                activity.bankCard);
                        activity.finish();
                    } else {
                        Toast.makeText(activity, activity.error.getErrorMsg(),
                                Toast.LENGTH_LONG).show();
                    }

                }
            } else {
                Toast.makeText(activity, activity.error.getErrorMsg(),
                        Toast.LENGTH_LONG).show();
            }
        }
    }
}
