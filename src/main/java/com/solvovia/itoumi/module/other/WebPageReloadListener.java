/*
 * Click handler that delegates to the web page activity's handleBack method.
 */
package com.solvovia.itoumi.module.other;

import android.view.View;

class WebPageReloadListener implements View.OnClickListener {

	final WebPageActivity activity;

	WebPageReloadListener(WebPageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.handleBack();
	}

}
