/*
 * Hides the keyboard for the amount field of BuyDailyGetCashActivity, then posts delayedStartTask
 * to run 200 ms later on this thread's looper.
 */
package com.solvovia.itoumi.module.buy.ui.activity.daily;

import android.os.Handler;

import com.solvovia.itoumi.tools.KeyboardUtils;

class CashDelayedRunnable implements Runnable {
	final BuyDailyGetCashActivity activity;

	CashDelayedRunnable(BuyDailyGetCashActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		KeyboardUtils.hideKeyboard(activity.amountInput);
		new Handler().postDelayed(activity.delayedStartTask, 200);
	}
}
