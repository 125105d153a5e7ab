/*
 * Handles a pull on the account scroll view. With a network it fetches the user's details, and
 * their handler later ends the refresh. Without one it sends message 1001 straight to
 * refreshHandler, so the refresh ends at once.
 */
package com.solvovia.itoumi.module.more;

import android.widget.ScrollView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.solvovia.itoumi.tools.NetworkUtils;

class MyAccountRefreshListener implements PullToRefreshBase.OnRefreshListener<ScrollView> {
	final MoreMyAccountActivity activity;

	MyAccountRefreshListener(MoreMyAccountActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
		if (NetworkUtils.isNetworkAvailable(activity))
			activity.requestUserInfo();
		else
			activity.refreshHandler.sendEmptyMessage(1001);
	}

}
