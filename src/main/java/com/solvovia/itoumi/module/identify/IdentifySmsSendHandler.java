/*
 * Handles the reply to the SMS-code request: the loading dialog closes, a network failure is left
 * to showErrorToast, respCode "1" shows verifyCodeBean's info, and any other code shows
 * verifyError's message, except that a session timeout under "0" logs out instead.
 */
package com.solvovia.itoumi.module.identify;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.solvovia.itoumi.http.NetworkErrorHandler;

/**
 * 获取短信验证码结果处理
 */
class IdentifySmsSendHandler extends Handler {
    final IdentifySmsActivity activity;

    IdentifySmsSendHandler(IdentifySmsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.dismissLoading();
        if (!NetworkErrorHandler.showErrorToast(activity, msg.what)) {
            // The code is read from verifyError even on success, while the success text comes from
            // verifyCodeBean, so the request must fill both before this message arrives.
            String respCode = activity.verifyError.getRespCode().trim();
            if (respCode.equals("1")) {
                // The server's own words on the code it sent, or why it sent none.
                Toast.makeText(activity, activity.verifyCodeBean.getResInfo(), Toast.LENGTH_SHORT).show();
            } else if (respCode.equals("0")) {
                // When logoutOnSessionTimeout returns true, no toast is shown.
                if (!NetworkErrorHandler.logoutOnSessionTimeout(activity, activity.verifyError))
                    Toast.makeText(activity, activity.verifyError.getErrorMsg(), Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(activity, activity.verifyError.getErrorMsg(), Toast.LENGTH_LONG).show();
            }
        }
    }
}
