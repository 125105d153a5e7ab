/*
 * Click handler that closes the web page through the activity's closePage method.
 */
package com.solvovia.itoumi.module.other;

import android.view.View;

class WebPageCloseListener implements View.OnClickListener {

	final WebPageActivity activity;

	WebPageCloseListener(WebPageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.closePage();
	}

}
