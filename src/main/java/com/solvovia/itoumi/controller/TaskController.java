/*
 * Base for controllers that start a task and learn its outcome by broadcast. The receiver is
 * created before the constructor body runs, which stores the activity and then calls
 * registerReceiver. Subclass fields are not yet set at that point.
 */
package com.solvovia.itoumi.controller;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class TaskController {

	protected Activity activity;
	protected ControllerListener listener;
	private final String logTag = "TaskControllerBase";
	private final boolean enabled = false;
	protected BroadcastReceiver receiver = new TaskReceiver(this);

	public TaskController(Activity activity) {
		this.activity = activity;
		registerReceiver();
	}

	protected abstract void registerReceiver();

	protected abstract void onReceive(Context context, Intent intent);

	protected abstract boolean executeTask(ControllerMessage message);
}
