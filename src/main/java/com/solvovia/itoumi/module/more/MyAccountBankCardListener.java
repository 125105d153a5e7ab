package com.solvovia.itoumi.module.more;

import android.view.View;

class MyAccountBankCardListener implements View.OnClickListener {
	final MoreMyAccountActivity a;

	MyAccountBankCardListener(MoreMyAccountActivity myaccountactivity) {
		a = myaccountactivity;
	}

	@Override
	public void onClick(View view) {
		// Opens the bank card screen from the account row.
		MoreBankCardActivity.start(a, 150);
	}
}
