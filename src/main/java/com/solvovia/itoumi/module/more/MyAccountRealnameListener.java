/*
 * Starts the real-name check request on the account activity when the row it is bound to is
 * clicked.
 */
package com.solvovia.itoumi.module.more;

import android.view.View;

class MyAccountRealnameListener implements View.OnClickListener {
	final MoreMyAccountActivity activity;

	MyAccountRealnameListener(MoreMyAccountActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.requestRealnameAuth();
	}
}
