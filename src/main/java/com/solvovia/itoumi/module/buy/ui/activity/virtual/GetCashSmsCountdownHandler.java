/*
 * Counts the resend countdown down by one on each message and shows the remaining count on the
 * send button. When countTime reaches 0, it cancels countTimer and turns the button back into an
 * enabled resend action.
 */
package com.solvovia.itoumi.module.buy.ui.activity.virtual;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;

/**
 * 倒计时回调
 */
class GetCashSmsCountdownHandler extends Handler {

    private final BuyVirtualGetCashSmsActivity activity;

    GetCashSmsCountdownHandler(BuyVirtualGetCashSmsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // countTime is decremented before it is shown, so a starting value of 60 first displays
        // 59.
        activity.sendCodeButton.setText(--activity.countTime + "\"");
        if (activity.countTime == 0) {
            activity.countTimer.cancel();
            activity.sendCodeButton.setEnabled(true);
            activity.sendCodeButton.setText("重新获取");
            activity.sendCodeButton.setTextColor(Color.parseColor("#007aff"));
        }
    }

}
