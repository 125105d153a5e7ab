/*
 * Each message lowers countdownSeconds and shows it on sendCodeView, followed by a quote mark; at
 * zero the timer stops and the button is restored for a resend.
 */
package com.solvovia.itoumi.module.identify;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;

/**
 * 倒计时：每秒减一，到零时停表并恢复“重新获取”
 */
class IdentifySmsCountdownHandler extends Handler {
    final IdentifySmsActivity activity;

    IdentifySmsCountdownHandler(IdentifySmsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // The value is lowered before it is shown, so from 60 the first tick shows 59".
        activity.sendCodeView.setText((--activity.countdownSeconds) + "\"");
        // Because the value is lowered first, the tick that takes it from 1 to 0 ends the
        // countdown.
        if (activity.countdownSeconds <= 0) {
            activity.countdownTimer.cancel();
            activity.sendCodeView.setEnabled(true);
            activity.sendCodeView.setText("重新获取");
            activity.sendCodeView.setTextColor(Color.parseColor("#007aff"));
        }
    }
}
