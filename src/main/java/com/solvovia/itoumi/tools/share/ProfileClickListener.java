/*
 * Leaves the share sheet and opens the current user's personal web page.
 */
package com.solvovia.itoumi.tools.share;

import android.view.View;

import com.solvovia.itoumi.AppConfig2;
import com.solvovia.itoumi.module.other.WebPageActivity_SingTask;
import com.solvovia.itoumi.tools.UserSession;

class ProfileClickListener implements View.OnClickListener {
	final ShareActivity activity;

	ProfileClickListener(ShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		// Finishes at once, without hidePanel's slide-down animation and without its flag reset.
		activity.finish();
		activity.overridePendingTransition(-1,-1);
		// The page address is the web host, then a fixed path, then the session user id as the
		// userId query value.
		WebPageActivity_SingTask.launch(activity, AppConfig2.webHost
						+ "/m/pandora/personal.shtml?userId="
						+ UserSession.getUserId(activity),
				16);
	}
}
