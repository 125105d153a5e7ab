/*
 * Passes each Timer tick, which runs on the Timer's own thread, to the activity's loginHandler as
 * empty message 0.
 */
package com.solvovia.itoumi.module.identify;

import java.util.TimerTask;

class RegisterCountdownTask extends TimerTask{

	final IdentifyRegisterActivity activity;

	RegisterCountdownTask(IdentifyRegisterActivity activity){
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.loginHandler.sendEmptyMessage(0);
	}
}
