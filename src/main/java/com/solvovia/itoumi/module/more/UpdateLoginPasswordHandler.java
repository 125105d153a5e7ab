/*
 * Handles the reply to the change password request. It always hides loading first, then picks one
 * outcome. For msg.what -100 and -101 it shows short timeout and connection-refused toasts before
 * NetworkErrorHandler is consulted. Otherwise the trimmed response code in passwordResult decides:
 * "1" calls onPasswordChanged, "0" goes through the session timeout check, and anything else shows
 * the server message as a toast.
 */
package com.solvovia.itoumi.module.more;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.solvovia.itoumi.http.NetworkErrorHandler;

class UpdateLoginPasswordHandler extends Handler {
    final MoreUpdateLoginPasswordActivity activity;

    UpdateLoginPasswordHandler(MoreUpdateLoginPasswordActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.dismissLoading();

        if (msg.what == -100) {
            Toast.makeText(activity, "请求超时", Toast.LENGTH_SHORT).show();
        } else if (msg.what == -101) {
            Toast.makeText(activity, "链接服务器时被拒绝", Toast.LENGTH_SHORT).show();
        } else if (!NetworkErrorHandler.showErrorToast(activity, msg.what)) {
            String code = activity.passwordResult.getRespCode().trim();

            if (code.equals("1")) {
                activity.onPasswordChanged();
            } else if (code.equals("0")) {
                if (!NetworkErrorHandler.logoutOnSessionTimeout(activity, activity.passwordResult)) {
                    Toast.makeText(activity, activity.passwordResult.getErrorMsg(), Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(activity, activity.passwordResult.getErrorMsg(), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
