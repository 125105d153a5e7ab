/*
 * Runnable that opens the soft keyboard on the activity's password field each time it runs.
 */
package com.solvovia.itoumi.module.other;

import com.solvovia.itoumi.tools.KeyboardUtils;

class CheckIdentityDelayTask implements Runnable {

	final WebPageCheckIdentityActivity activity;

	CheckIdentityDelayTask(WebPageCheckIdentityActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		KeyboardUtils.showKeyboard(activity.passwordInput);
	}

}
