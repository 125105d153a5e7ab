package com.solvovia.itoumi.module.more;

import android.view.View;

class MyAccountRealnameListener implements View.OnClickListener {
	final MoreMyAccountActivity a;

	MyAccountRealnameListener(MoreMyAccountActivity myaccountactivity) {
		a = myaccountactivity;
	}

	@Override
	public void onClick(View paramView) {
		// The real-name check reply goes to realnameHandler.
		a.requestRealnameAuth();
	}
}
