package com.solvovia.itoumi.module.more;

import android.view.View;

/**
 * Back button, which closes the account screen.
 */
class MyAccountCloseListener implements View.OnClickListener {

	final MoreMyAccountActivity a;

	MyAccountCloseListener(MoreMyAccountActivity myaccountactivity) {
		a = myaccountactivity;
	}

	@Override
	public void onClick(View view) {
		a.finish();

	}
}
