/*
 * Button handler for the web page's alert dialog; its empty body only lets the dialog close.
 */
package com.solvovia.itoumi.module.other;

import android.content.DialogInterface;

class WebPageAlertDismissListener implements DialogInterface.OnClickListener {

	final WebPageChromeClient host;

	WebPageAlertDismissListener(WebPageChromeClient host) {
		this.host = host;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}

}
