/*
 * Click listener that closes the BuyDailyPasswordActivity it was built with by calling finish on
 * it.
 */
package com.solvovia.itoumi.module.buy.ui.activity.daily;

import android.view.View;

class BuyPasswordCloseListener implements View.OnClickListener {
	final BuyDailyPasswordActivity activity;

	BuyPasswordCloseListener(BuyDailyPasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
