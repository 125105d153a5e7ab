/*
 * Runnable that hides the soft keyboard using newPasswordInput as the view to hide it from.
 */
package com.solvovia.itoumi.module.identify;

import com.solvovia.itoumi.tools.KeyboardUtils;

/**
 * 隐藏键盘
 */
class FindHideKeyboardTask implements Runnable{
	final IdentifyFindActivity activity;

	FindHideKeyboardTask(IdentifyFindActivity activity){
		this.activity = activity;
	}

	public void run() {
		KeyboardUtils.hideKeyboard(activity.newPasswordInput);
	}
}
