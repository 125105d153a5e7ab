package com.solvovia.itoumi.module.more;

import android.view.View;

class MyAccountPasswordListener implements View.OnClickListener {
	final MoreMyAccountActivity a;

	MyAccountPasswordListener(MoreMyAccountActivity myaccountactivity) {
		a = myaccountactivity;
	}

	@Override
	public void onClick(View paramView) {
		// Opens the change-login-password screen from the account row.
		MoreUpdateLoginPasswordActivity.start(a);
	}
}
