/*
 * Click listener that hands a tap on the next button to the password verification activity's
 * verifyPassword method.
 */
package com.solvovia.itoumi.module.bankcard;

import android.view.View;

class PasswordNextClickListener implements View.OnClickListener {

	final BankcardPasswordVerifyActivity activity;

	PasswordNextClickListener(BankcardPasswordVerifyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.verifyPassword();
	}
}
