/*
 * Opens MoreUpdateLoginPasswordActivity from the account activity when the change-password row it
 * is bound to is clicked.
 */
package com.solvovia.itoumi.module.more;

import android.view.View;

class MyAccountPasswordListener implements View.OnClickListener {
	final MoreMyAccountActivity activity;

	MyAccountPasswordListener(MoreMyAccountActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		MoreUpdateLoginPasswordActivity.start(activity);
	}
}
