/*
 * Runs one tick of the resend countdown on this handler's thread. Each tick updates the get-code
 * button's text and unlocks the button when the count reaches zero.
 */
package com.solvovia.itoumi.module.bankcard;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;

class BankcardSmsCountdownHandler extends Handler{
    final BankcardGetSmsVerifyCodeActivity activity;

    BankcardSmsCountdownHandler(BankcardGetSmsVerifyCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // The count is decremented before it is displayed, so a count of 60 first shows 59", and
        // the tick that reaches 0 cancels the timer.
        activity.getCodeButton.setText((--activity.countdownSeconds) + "\"");
        if (activity.countdownSeconds == 0) {
            activity.countdownTimer.cancel();
            activity.getCodeButton.setEnabled(true);
            activity.getCodeButton.setText("重新获取");
            activity.getCodeButton.setTextColor(Color.parseColor("#007aff"));
        }
    }
}
