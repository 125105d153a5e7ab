/*
 * Click handler for the send-code button that only hides the soft keyboard and sends nothing.
 */
package com.solvovia.itoumi.module.other;

import android.view.View;

import com.solvovia.itoumi.tools.KeyboardUtils;

class CheckIdentitySendCodeListener implements View.OnClickListener {

	final WebPageCheckIdentityActivity activity;

	CheckIdentitySendCodeListener(WebPageCheckIdentityActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		KeyboardUtils.hideKeyboard(activity);
	}

}
