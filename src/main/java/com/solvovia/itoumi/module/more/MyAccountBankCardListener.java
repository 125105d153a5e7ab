/*
 * Opens MoreBankCardActivity from the account activity, passing 150, when the bank card row is
 * clicked.
 */
package com.solvovia.itoumi.module.more;

import android.view.View;

class MyAccountBankCardListener implements View.OnClickListener {
	final MoreMyAccountActivity activity;

	MyAccountBankCardListener(MoreMyAccountActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		MoreBankCardActivity.start(activity, 150);
	}
}
