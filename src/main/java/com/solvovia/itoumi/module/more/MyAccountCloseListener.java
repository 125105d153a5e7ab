/*
 * Finishes the MoreMyAccountActivity it holds on any click; that activity binds it to its header
 * back button.
 */
package com.solvovia.itoumi.module.more;

import android.view.View;

class MyAccountCloseListener implements View.OnClickListener {

	final MoreMyAccountActivity activity;

	MyAccountCloseListener(MoreMyAccountActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.finish();

	}
}
