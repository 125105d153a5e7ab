/*
 * Handles the reply to the cash-order request on the password screen. It re-enables submitButton,
 * lets NetworkErrorHandler report network failures by msg.what, then chooses an outcome from the
 * respCode and error code in the activity's errorBean.
 */
package com.solvovia.itoumi.module.buy.ui.activity.realize;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.solvovia.itoumi.http.NetworkErrorHandler;

class PasswordResponseHandler  extends  Handler {
    final BuyRealizePasswordActivity outerActivity;

    PasswordResponseHandler (BuyRealizePasswordActivity outerActivity){
        this.outerActivity =  outerActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Re-enabled first, so every outcome, network errors included, allows another attempt.
        outerActivity.submitButton.setEnabled(true);
        if (!NetworkErrorHandler.showErrorToast(outerActivity, msg.what)) {
            // respCode must be non-null; trimming lets " 1 " still match "1".
            String responseType = outerActivity.errorBean.getRespCode().trim();
            // 成功的处理
            if (responseType.equals("1")) {
                // 跳转到成功结束界面
                BuyRealizeGetCashFinishActivity.start(outerActivity);
            } else if (responseType.equals("0")) { // 失败的处理
                // When NetworkErrorHandler treats the reply as a session timeout, handling stops
                // here.
                if (NetworkErrorHandler.logoutOnSessionTimeout(outerActivity, outerActivity.errorBean))
                    return;
                // 跳转到失败结束页
                if ("450".equals(outerActivity.errorBean.getErrorCode())) {
                    Toast.makeText(outerActivity, outerActivity.errorBean.getErrorMsg(),Toast.LENGTH_LONG).show();
                    BuyRealizeGetCashErrorFinishActivity.start(outerActivity);
                }else if ("500".equals(outerActivity.errorBean.getErrorCode())) {
                    Toast.makeText(outerActivity, outerActivity.errorBean.getErrorMsg(),Toast.LENGTH_LONG).show();
                    BuyRealizeGetCashErrorFinishActivity.start(outerActivity);
                }else if ("501".equals(outerActivity.errorBean.getErrorCode())) {
                    BuyRealizeGetCashErrorFinishActivity.start(outerActivity);
                    Toast.makeText(outerActivity, outerActivity.errorBean.getErrorMsg(), Toast.LENGTH_LONG).show();
                }
            } else {
                // A respCode other than "1" or "0" shows the server message and stays on this
                // screen.
                Toast.makeText(outerActivity, outerActivity.errorBean.getErrorMsg(),
                        Toast.LENGTH_LONG).show();
            }

        }
    }


}
