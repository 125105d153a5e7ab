package com.solvovia.itoumi.module.more;

import android.widget.ScrollView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.solvovia.itoumi.tools.NetworkUtils;

class MyAccountRefreshListener implements PullToRefreshBase.OnRefreshListener<ScrollView> {
	final MoreMyAccountActivity a;

	MyAccountRefreshListener(MoreMyAccountActivity myaccountactivity) {
		a = myaccountactivity;
	}

	@Override
	public void onRefresh(PullToRefreshBase<ScrollView> pullrefreshscrollview1) {
		// With no network no request is sent, but the refresh is still ended so the spinner stops.
		if (NetworkUtils.isNetworkAvailable(a))
			a.requestUserInfo();
		else
			a.refreshHandler.sendEmptyMessage(1001);
	}

}
