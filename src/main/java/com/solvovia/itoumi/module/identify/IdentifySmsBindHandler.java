/*
 * Handles the reply to the card-binding request: the loading dialog closes first, a network
 * failure is left to showErrorToast, respCode "1" finishes the identity flow, and any other code
 * shows bindError's message.
 */
package com.solvovia.itoumi.module.identify;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.solvovia.itoumi.http.NetworkErrorHandler;

/**
 * 绑卡验证结果处理：成功则保存并离开，失败则提示服务器的原因
 */
class IdentifySmsBindHandler extends Handler {
    final IdentifySmsActivity activity;

    IdentifySmsBindHandler(IdentifySmsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.dismissLoading();
        if (!NetworkErrorHandler.showErrorToast(activity, msg.what)) {
            // trim lets a padded " 1" still count as success.
            String respCode = activity.bindError.getRespCode().trim();
            if (respCode.equals("1")) {
                activity.finishIdentify();
            } else if (respCode.equals("0")) {
                // For "0", a session timeout logs the user out, and in that case no toast is
                // shown.
                if (!NetworkErrorHandler.logoutOnSessionTimeout(activity, activity.bindError))
                    Toast.makeText(activity, activity.bindError.getErrorMsg(), Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(activity, activity.bindError.getErrorMsg(), Toast.LENGTH_LONG).show();
            }
        }
    }
}
