/*
 * Click listener that closes the password verification screen by finishing its activity, changing
 * nothing else.
 */
package com.solvovia.itoumi.module.bankcard;

import android.view.View;

class PasswordCancelClickListener implements View.OnClickListener {

	final BankcardPasswordVerifyActivity activity;

	PasswordCancelClickListener(BankcardPasswordVerifyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
