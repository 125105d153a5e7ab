/*
 * Click listener that hides the soft keyboard for IdentifyFindActivity whenever its view is
 * tapped.
 */
package com.solvovia.itoumi.module.identify;

import android.view.View;

import com.solvovia.itoumi.tools.KeyboardUtils;

/**
 * 隐藏键盘
 */
class FindHelpClickListener implements View.OnClickListener{
	final IdentifyFindActivity activity;

	FindHelpClickListener(IdentifyFindActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		KeyboardUtils.hideKeyboard(activity);
	}
}
