/*
 * Click listener that hides the soft keyboard for IdentifyRegisterActivity whenever its view is
 * tapped.
 */
package com.solvovia.itoumi.module.identify;

import android.view.View;

import com.solvovia.itoumi.tools.KeyboardUtils;

/**
 * 隐藏键盘
 */
class RegisterHelpClickListener implements View.OnClickListener{
	final IdentifyRegisterActivity activity;

	RegisterHelpClickListener(IdentifyRegisterActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		KeyboardUtils.hideKeyboard(activity);
	}
}
