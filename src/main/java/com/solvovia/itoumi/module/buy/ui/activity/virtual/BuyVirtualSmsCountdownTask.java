/*
 * Runs on the Timer thread each second and only posts an empty message, leaving the view updates
 * to countdownHandler.
 */
package com.solvovia.itoumi.module.buy.ui.activity.virtual;

import java.util.TimerTask;

final class BuyVirtualSmsCountdownTask extends TimerTask {
	private final BuyVirtualSmsActivity activity;

	BuyVirtualSmsCountdownTask(BuyVirtualSmsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
 		activity.countdownHandler.sendEmptyMessage(0);
	}

}
