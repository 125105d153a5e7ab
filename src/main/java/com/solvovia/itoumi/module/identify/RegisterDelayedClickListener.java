/*
 * Click listener that disables sendCodeLayout to block repeat taps during a 1000 ms pause, then
 * runs RegisterDelayedTask.
 */
package com.solvovia.itoumi.module.identify;

import android.os.Handler;
import android.view.View;

class RegisterDelayedClickListener implements View.OnClickListener{
	final IdentifyRegisterActivity activity;

	RegisterDelayedClickListener(IdentifyRegisterActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.sendCodeLayout.setEnabled(false);
		// A new Handler binds to the looper of the thread handling the click, so the task runs
		// back on that thread.
		new Handler().postDelayed(new RegisterDelayedTask(this), 1000);
	}
}
