package com.solvovia.itoumi.module.identify;

import android.widget.TextView;

import org.robolectric.shadows.ShadowAlertDialog;

/** The message of the dialog a screen showed last. */
final class LoginDialogs {

	private LoginDialogs() {
	}

	static String message() {
		return ((TextView) ShadowAlertDialog.getLatestAlertDialog().findViewById(android.R.id.message)).getText().toString();
	}
}
