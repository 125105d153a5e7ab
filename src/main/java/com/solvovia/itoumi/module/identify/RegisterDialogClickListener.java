/*
 * Dialog button listener that finishes IdentifyRegisterActivity in every case. When from equals -1
 * it first sends the BROADCAST_LOGIN broadcast, and for any other value it first passes from to
 * routeAfterRegister.
 */
package com.solvovia.itoumi.module.identify;

import android.content.DialogInterface;

import com.solvovia.itoumi.controller.AuthenController;

class RegisterDialogClickListener implements android.content.DialogInterface.OnClickListener{
	final IdentifyRegisterActivity activity;

	RegisterDialogClickListener(IdentifyRegisterActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (-1 == activity.from) {
			AuthenController.sendAuthenBroadcast(activity, "BROADCAST_LOGIN");
		} else {
			activity.routeAfterRegister(activity.from);
		}
		activity.finish();
	}
}
