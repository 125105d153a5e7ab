/*
 * Ends the pull-to-refresh animation on the account activity's scroll view for every message it
 * receives, whatever its code.
 */
package com.solvovia.itoumi.module.more;

import android.os.Handler;
import android.os.Message;

class MyAccountRefreshHandler extends Handler {
	final MoreMyAccountActivity activity;

	MyAccountRefreshHandler(MoreMyAccountActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message message) {
		activity.refreshView.onRefreshComplete();
	}

}
