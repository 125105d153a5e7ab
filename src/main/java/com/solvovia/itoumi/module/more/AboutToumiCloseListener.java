/*
 * Closes the MoreAboutToumiActivity it holds by calling finish whenever the view it is bound to is
 * clicked.
 */
package com.solvovia.itoumi.module.more;

import android.view.View;

class AboutToumiCloseListener implements View.OnClickListener {
	final MoreAboutToumiActivity activity;

	AboutToumiCloseListener(MoreAboutToumiActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
