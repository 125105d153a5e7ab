/*
 * Handles the reply to the trial product query. It hides the loading view, returns after a
 * network-error toast, shows the trial info on code "1", and otherwise toasts the message in
 * trialError.
 */
package com.solvovia.itoumi.module.identify;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.solvovia.itoumi.http.NetworkErrorHandler;

/**
 * 体验金产品查询结果处理
 */
class IdentifyBuyTrialResponseHandler extends Handler {
    final IdentifyBuyTrialActivity activity;

    IdentifyBuyTrialResponseHandler(IdentifyBuyTrialActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.dismissLoading();
        if (NetworkErrorHandler.showErrorToast(activity, msg.what)) {
            return;
        }
        String respCode = activity.trialError.getRespCode().trim();
        if (respCode.equals("1")) {
            // showTrialInfo runs only for code "1", so a failed reply never redraws the trial
            // details.
            activity.showTrialInfo();
        } else if (respCode.equals("0")) {
            // For "0", the toast is skipped when logoutOnSessionTimeout returns true. Every other
            // code except "1" toasts below.
            if (!NetworkErrorHandler.logoutOnSessionTimeout(activity, activity.trialError))
                Toast.makeText(activity, activity.trialError.getErrorMsg(), Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(activity, activity.trialError.getErrorMsg(), Toast.LENGTH_LONG).show();
        }
    }
}
