/*
 * Button handler for the single-task page's alert dialog; its empty body only lets the dialog
 * close.
 */
package com.solvovia.itoumi.module.other;

import android.content.DialogInterface;

class SingTaskAlertDismissListener implements DialogInterface.OnClickListener {

	final SingTaskChromeClient host;

	SingTaskAlertDismissListener(SingTaskChromeClient host) {
		this.host = host;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}

}
