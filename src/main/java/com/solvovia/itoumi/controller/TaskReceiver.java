/*
 * Passes each broadcast the system delivers, unchanged, to the owning controller's onReceive,
 * which the subclass implements.
 */
package com.solvovia.itoumi.controller;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class TaskReceiver extends BroadcastReceiver {

	final TaskController controller;

	TaskReceiver(TaskController c) {
		controller = c;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		controller.onReceive(context, intent);
	}
}
