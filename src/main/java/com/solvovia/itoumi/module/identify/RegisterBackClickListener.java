/*
 * Click listener that closes IdentifyRegisterActivity by calling finish on it.
 */
package com.solvovia.itoumi.module.identify;

import android.view.View;

class RegisterBackClickListener implements View.OnClickListener{
	final IdentifyRegisterActivity activity;

	RegisterBackClickListener(IdentifyRegisterActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
