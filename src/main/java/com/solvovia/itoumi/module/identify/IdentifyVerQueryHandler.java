/*
 * Handles the unpaid-order query reply: respCode "1" hands control to routeToBuy, and every other
 * result closes the loading dialog, reports the problem and finishes the check screen.
 */
package com.solvovia.itoumi.module.identify;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.solvovia.itoumi.http.NetworkErrorHandler;

/**
 * 未支付订单查询结果处理
 */
class IdentifyVerQueryHandler extends Handler {
    final IdentifyVerActivity activity;

    IdentifyVerQueryHandler(IdentifyVerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (NetworkErrorHandler.showErrorToast(activity, msg.what)) {
            activity.dismissLoading();
            activity.finish();
            return;
        }
        String respCode = activity.noPayError.getRespCode().trim();
        if (respCode.equals("1")) {
            // Unlike the other branches, this one does not call dismissLoading.
            activity.routeToBuy();
        } else {
            activity.dismissLoading();
            // The toast shows for any code other than "0", and for "0" only when no session
            // timeout logged the user out; for example, "2" toasts, while "0" with a timeout logs
            // out without a toast.
            if (!respCode.equals("0") || !NetworkErrorHandler.logoutOnSessionTimeout(activity, activity.noPayError))
                Toast.makeText(activity, activity.noPayError.getErrorMsg(), Toast.LENGTH_LONG).show();
            activity.finish();
        }
    }
}
