package com.solvovia.itoumi.module.identify;

import android.view.View;

/**
 * 重新获取验证码
 */
class IdentifyRegisterClickListener implements View.OnClickListener{
	final IdentifyRegisterActivity activity;

	IdentifyRegisterClickListener(IdentifyRegisterActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Asks for a new code and runs the 60 s countdown again; the countdown handler re-enables
		// the button at zero.
		activity.startCountdown(true);
	}
}
