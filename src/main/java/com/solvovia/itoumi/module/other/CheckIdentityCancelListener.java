/*
 * Click handler that closes WebPageCheckIdentityActivity by calling finish on it.
 */
package com.solvovia.itoumi.module.other;

import android.view.View;

class CheckIdentityCancelListener implements View.OnClickListener {

	final WebPageCheckIdentityActivity activity;

	CheckIdentityCancelListener(WebPageCheckIdentityActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
