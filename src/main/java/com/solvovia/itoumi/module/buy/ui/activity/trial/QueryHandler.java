/*
 * Handles the trial-product query result on the main thread. It dismisses the loading dialog and
 * lets the shared error helper deal with network failures. Otherwise it switches on the trimmed
 * code in queryError. "1" shows the product. "0" shows the message unless the helper handles it as
 * a session timeout, and any other code shows the message.
 */
package com.solvovia.itoumi.module.buy.ui.activity.trial;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.solvovia.itoumi.http.NetworkErrorHandler;

class QueryHandler extends Handler {
    final BuyTrialActivity activity;

    QueryHandler(BuyTrialActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.dismissLoadingDialog();
        // 网络错误显示
        if (NetworkErrorHandler.showErrorToast(activity, msg.what)) {
            return;
        } else {
            // Unlike the order handler, failures here record no tracking event.
            switch (activity.queryError.getRespCode().trim()) {
                case "1":        // 响应成功
                    activity.showTrialInfo();
                    break;

                case "0":
                    if (!NetworkErrorHandler.logoutOnSessionTimeout(activity, activity.queryError)) {
                        Toast.makeText(activity, activity.queryError.getErrorMsg(), Toast.LENGTH_LONG).show();
                    }
                    break;

                default:
                    Toast.makeText(activity, activity.queryError.getErrorMsg(), Toast.LENGTH_LONG).show();
                    break;
            }
        }
    }
}
