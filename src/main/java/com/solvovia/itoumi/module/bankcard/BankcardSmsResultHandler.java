/*
 * Handles the reply to the SMS code send request. It hides loading, leaves transport errors to
 * NetworkErrorHandler, and then branches on sendCodeError's trimmed response code. For "1" it
 * shows verifyCodeBean's resInfo as a short toast. For "0" it shows the error unless
 * session-timeout handling takes over, and for any other code it shows the error message directly.
 */
package com.solvovia.itoumi.module.bankcard;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.solvovia.itoumi.http.NetworkErrorHandler;

class BankcardSmsResultHandler extends Handler {
    final BankcardGetSmsVerifyCodeActivity activity;

    BankcardSmsResultHandler(BankcardGetSmsVerifyCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.dismissLoading();

        if (!NetworkErrorHandler.showErrorToast(activity, msg.what)) { // 没有错误则刷新UI
            // The send reply is read from sendCodeError and verifyCodeBean, while
            // BankcardSmsVerifyHandler reads the verify reply from verifyError.
            String errorCode = activity.sendCodeError.getRespCode().trim();
            if (errorCode.equals("1")) {// 验证码发送成功
                if (activity.verifyCodeBean.getResCode().equals("00")) {
                    Toast.makeText(activity, activity.verifyCodeBean.getResInfo(),Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(activity, activity.verifyCodeBean.getResInfo(),Toast.LENGTH_SHORT).show();
                }

            } else if (errorCode.equals("0")) {
                if (!NetworkErrorHandler.logoutOnSessionTimeout(activity, activity.sendCodeError)) {
                    Toast.makeText(activity, activity.sendCodeError.getErrorMsg(), Toast.LENGTH_LONG).show();
                }
            } else {
                Toast.makeText(activity, activity.sendCodeError.getErrorMsg(), Toast.LENGTH_LONG).show();
            }
        }
    }
}
