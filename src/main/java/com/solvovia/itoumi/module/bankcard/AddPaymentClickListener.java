/*
 * Click listener that opens the add-payment screen, passing the my-payment activity's from value.
 */
package com.solvovia.itoumi.module.bankcard;

import android.view.View;

class AddPaymentClickListener implements View.OnClickListener {

	final BankcardMyPaymentActivity activity;

	AddPaymentClickListener(BankcardMyPaymentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		BankcardAddPaymentActivity.start(activity, activity.from);
	}

}
