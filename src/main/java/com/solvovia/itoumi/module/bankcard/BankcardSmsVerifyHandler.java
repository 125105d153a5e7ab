/*
 * Handles the reply to the SMS code verification. After hiding loading and letting
 * NetworkErrorHandler report transport errors, it branches on verifyError's trimmed response code.
 * "1" records a bind success and calls the activity's submit, "0" records a failure and goes
 * through session-timeout handling, and any other code records a failure and shows a toast.
 */
package com.solvovia.itoumi.module.bankcard;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import cn.dranevex.itoumi.bean.EventStatus;

import com.solvovia.itoumi.http.NetworkErrorHandler;
import com.solvovia.itoumi.tools.analytics.AnalyticsTracker;

class BankcardSmsVerifyHandler extends Handler{
    final BankcardGetSmsVerifyCodeActivity activity;

    BankcardSmsVerifyHandler(BankcardGetSmsVerifyCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.dismissLoading();

        if (!NetworkErrorHandler.showErrorToast(activity, msg.what)) { // 没有错误则刷新UI
            String errorCode = activity.verifyError.getRespCode().trim();
            if (errorCode.equals("1")) {// 验证码验证成功
                AnalyticsTracker.trackBindCard(activity, EventStatus.SUCCESS);
                activity.submit();

            } else if (errorCode.equals("0")) {
                AnalyticsTracker.trackBindCard(activity, EventStatus.FAIL);
                if (!NetworkErrorHandler.logoutOnSessionTimeout(activity, activity.verifyError)) {
                    // Any sub-code other than "1001", including null, closes the screen; with
                    // "1001" the screen stays open. The error toast is shown in both cases.
                    if (!"1001".equals(activity.verifyError.getSubErrorCode())) {
                        activity.finish();
                    }
                    Toast.makeText(activity, activity.verifyError.getErrorMsg(), Toast.LENGTH_LONG).show();
                }
            } else {
                AnalyticsTracker.trackBindCard(activity, EventStatus.FAIL);
                Toast.makeText(activity, activity.verifyError.getErrorMsg(), Toast.LENGTH_LONG).show();
            }
        }
    }
}
