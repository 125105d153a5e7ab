/*
 * Closes the share sheet on a tap, going through hidePanel so the slide-down, flag reset and
 * delayed finish all run.
 */
package com.solvovia.itoumi.tools.share;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
	final ShareActivity activity;

	CloseClickListener(ShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.hidePanel();
	}
}
