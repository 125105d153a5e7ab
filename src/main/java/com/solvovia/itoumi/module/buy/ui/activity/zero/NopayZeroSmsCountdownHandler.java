/*
 * Takes one countdown step per message: count drops by one and resendButton shows it with a
 * trailing double quote, so 3 becomes 2".
 */
package com.solvovia.itoumi.module.buy.ui.activity.zero;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;

class NopayZeroSmsCountdownHandler extends Handler {
    final BuyNopayZeroSmsActivity activity;

    NopayZeroSmsCountdownHandler(BuyNopayZeroSmsActivity activity) {
        this.activity = activity;
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.os.Handler#handleMessage(android.os.Message)
     */
    @Override
    public void handleMessage(Message msg) {
        activity.count--;
        activity.resendButton.setText(activity.count + "\"");
        // At zero the timer is cancelled and the button gets the retry label; count must start
        // above zero, or this test is never met.
        if (activity.count == 0) {
            activity.timer.cancel();
            activity.resendButton.setEnabled(true);
            activity.resendButton.setText("重新获取");
            activity.resendButton.setTextColor(Color.parseColor("#007aff"));
        }
    }
}
