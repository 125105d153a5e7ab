/*
 * Passes each Timer tick, which runs on the Timer's own thread, to the activity's mobileHandler as
 * empty message 0.
 */
package com.solvovia.itoumi.module.identify;

import java.util.TimerTask;

class FindCountdownTask extends TimerTask{

	final FindSendCodeClickListener codeTask;

	FindCountdownTask(FindSendCodeClickListener codeTask){
		this.codeTask = codeTask;
	}

	@Override
	public void run() {
		codeTask.activity.mobileHandler.sendEmptyMessage(0);
	}
}
