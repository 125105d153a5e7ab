/*
 * Click listener tied to a BuyDailyActivity whose onClick does nothing, so taps on its view have
 * no effect.
 */
package com.solvovia.itoumi.module.buy.ui.activity.daily;

import android.view.View;

class BuyDailyActivityClickListener implements View.OnClickListener {
	final BuyDailyActivity activity;

	BuyDailyActivityClickListener(BuyDailyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
	}
}
