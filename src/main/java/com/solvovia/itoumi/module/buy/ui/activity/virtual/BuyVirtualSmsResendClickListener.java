/*
 * On click, restarts the countdown at the 60-second default, which also disables this button, then
 * requests a new SMS code.
 */
package com.solvovia.itoumi.module.buy.ui.activity.virtual;

import android.view.View;

final class BuyVirtualSmsResendClickListener implements View.OnClickListener {
	private final BuyVirtualSmsActivity activity;

	BuyVirtualSmsResendClickListener(BuyVirtualSmsActivity activity) {
		this.activity = activity;
	}

	/**
	 * 这里是重新获取.
	 */
	@Override
	public void onClick(View v) {
		activity.startCountdown(0);
		activity.requestSms(1);
	}

}
