/*
 * Runs after the delay: it re-enables sendCodeLayout first, then calls startRequest(3) on the
 * activity reached through the listener.
 */
package com.solvovia.itoumi.module.identify;

class RegisterDelayedTask implements Runnable{
	final RegisterDelayedClickListener delayedClick;

	RegisterDelayedTask(RegisterDelayedClickListener delayedClick){
		this.delayedClick = delayedClick;
	}

	@Override
	public void run() {
		delayedClick.activity.sendCodeLayout.setEnabled(true);
		delayedClick.activity.startRequest(3);
	}
}
