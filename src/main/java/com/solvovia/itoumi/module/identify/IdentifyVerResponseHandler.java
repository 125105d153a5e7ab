/*
 * Handles the user-info reply, reading its result from userError; a network failure is left to
 * showErrorToast, and the loading dialog is closed on every path except the successful one.
 */
package com.solvovia.itoumi.module.identify;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.solvovia.itoumi.http.NetworkErrorHandler;

/**
 * 用户信息查询结果处理
 */
class IdentifyVerResponseHandler extends Handler {
    final IdentifyVerActivity activity;

    IdentifyVerResponseHandler(IdentifyVerActivity activity) {
        this.activity = activity;
    }

    /**
     * "1" goes on to checkUserAndRoute. Any failure is shown and the check screen closes, as it has
     * nothing else to show.
     */
    @Override
    public void handleMessage(Message msg) {
        // When showErrorToast handles msg.what, no further message is shown, but the loading
        // dialog is still closed before the screen finishes.
        if (NetworkErrorHandler.showErrorToast(activity, msg.what)) {
            activity.dismissLoading();
            activity.finish();
            return;
        }
        String respCode = activity.userError.getRespCode().trim();
        if (respCode.equals("1")) {
            // dismissLoading is not called on this path.
            activity.checkUserAndRoute();
        } else {
            activity.dismissLoading();
            // For "0", the toast is skipped only when logoutOnSessionTimeout logs the user out;
            // any other code always toasts.
            if (!respCode.equals("0") || !NetworkErrorHandler.logoutOnSessionTimeout(activity, activity.userError))
                Toast.makeText(activity, activity.userError.getErrorMsg(), Toast.LENGTH_LONG).show();
            activity.finish();
        }
    }
}
