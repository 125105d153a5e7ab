/*
 * Takes one countdown step per message: countdown drops by one and sendCodeButton shows it with a
 * trailing double quote, so 3 becomes 2".
 */
package com.solvovia.itoumi.module.buy.ui.activity.zero;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;

class ZeroSmsCountdownHandler extends Handler {
	final BuyZeroSmsActivity activity;
	ZeroSmsCountdownHandler(BuyZeroSmsActivity activity) {
		this.activity = activity;
	}
	/*
	 * (non-Javadoc)
	 * 
	 * @see android.os.Handler#handleMessage(android.os.Message)
	 */
	@Override
	public void handleMessage(Message msg) {
		activity.countdown--;
		activity.sendCodeButton.setText(activity.countdown+ "\"");
		// At zero the timer is cancelled and the button is re-enabled with the retry label;
		// countdown must start above zero for this test to be met.
		if (activity.countdown == 0) {
			activity.countdownTimer.cancel();
			activity.sendCodeButton.setEnabled(true);
			activity.sendCodeButton.setText("重新获取");
			activity.sendCodeButton
					.setTextColor(Color.parseColor("#007aff"));
		}
	}
}
