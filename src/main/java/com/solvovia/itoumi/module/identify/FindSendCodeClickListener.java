/*
 * Starts the SMS-code request and its 60-second countdown. It disables the button, grays it and
 * calls startRequest(1). It then schedules FindCountdownTask with no delay and a 1000 ms period,
 * so the first tick shows 59 at once.
 */
package com.solvovia.itoumi.module.identify;

import android.view.View;

import com.solvovia.itoumi.R;

import java.util.Timer;

class FindSendCodeClickListener implements View.OnClickListener{
	final IdentifyFindActivity activity;

	FindSendCodeClickListener(IdentifyFindActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.countdown = 60;
		activity.sendCodeButton.setEnabled(false);
		activity.sendCodeButton.setTextColor(activity.getResources().getColor(R.color.gray70));

		activity.startRequest(1);

		activity.timer = new Timer();
		activity.timer.schedule(new FindCountdownTask(this), 0, 1000);
	}
}
