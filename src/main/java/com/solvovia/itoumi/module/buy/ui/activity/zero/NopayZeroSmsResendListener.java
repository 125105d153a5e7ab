package com.solvovia.itoumi.module.buy.ui.activity.zero;

import android.view.View;

class NopayZeroSmsResendListener implements View.OnClickListener {
	final BuyNopayZeroSmsActivity activity;
	NopayZeroSmsResendListener(BuyNopayZeroSmsActivity activity) {
		this.activity = activity;
	}
	/*
	 * (non-Javadoc)
	 * 
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		// The countdown handler re-enables this button only after count reaches zero.
		activity.startCountdown(true);
	}
}
