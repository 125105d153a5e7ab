/*
 * Click handler with an empty body, so a click on its view is received and nothing happens.
 */
package com.solvovia.itoumi.module.other;

import android.view.View;

class CheckIdentityIgnoreClickListener implements View.OnClickListener {

	final WebPageCheckIdentityActivity activity;

	CheckIdentityIgnoreClickListener(WebPageCheckIdentityActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
	}

}
