/*
 * Click listener that closes the BuyDailyGetCashPasswordActivity it holds by calling finish on it.
 */
package com.solvovia.itoumi.module.buy.ui.activity.daily;

import android.view.View;

class GetCashPasswordCloseListener implements View.OnClickListener {
	final BuyDailyGetCashPasswordActivity activity;

	GetCashPasswordCloseListener(BuyDailyGetCashPasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
