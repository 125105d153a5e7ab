/*
 * Counts the resend delay down by one on each timer message and updates the resend button to
 * match.
 */
package com.solvovia.itoumi.module.buy.ui.activity.virtual;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;

final class BuyVirtualSmsCountdownHandler extends Handler {
	private final BuyVirtualSmsActivity activity;

	BuyVirtualSmsCountdownHandler(BuyVirtualSmsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// The count drops before it is shown, so starting from 60 the first tick shows 59". At 0
		// the timer is cancelled and resend is enabled again.
		activity.resendButton.setText((--activity.countdownSeconds) + "\"");
		if (activity.countdownSeconds == 0) {
			activity.countdownTimer.cancel();
			activity.resendButton.setEnabled(true);
			activity.resendButton.setText("重新获取");
			activity.resendButton.setTextColor(Color.parseColor("#007aff"));
		}
	}

}
