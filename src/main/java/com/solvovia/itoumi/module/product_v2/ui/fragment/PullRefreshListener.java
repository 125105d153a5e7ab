/*
 * Pull-to-refresh for the smart-finance fragment. It always resets the group seek bar first. When
 * online it hides the login hint and requests the discover index; when offline it shows the hint
 * and posts message 1001 after 500 ms.
 */
package com.solvovia.itoumi.module.product_v2.ui.fragment;

import android.view.View;
import android.widget.ScrollView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.solvovia.itoumi.api.ServerRequests;
import com.solvovia.itoumi.tools.NetworkUtils;

class PullRefreshListener implements PullToRefreshBase.OnRefreshListener<ScrollView> {

	final SmartFinanceFragment_V2 fragment;

	PullRefreshListener(SmartFinanceFragment_V2 fragment){
		this.fragment =fragment;
	}

	@Override
	public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
		fragment.groupSeekBar.reset();
		if (NetworkUtils.isNetworkAvailable(fragment.activity)) {
			fragment.loginHintLayout.setVisibility(View.GONE);
			ServerRequests.getDiscoverIndex(fragment.activity, fragment.smartApiCallback);
		} else {
			fragment.loginHintLayout.setVisibility(View.VISIBLE);
			// This is the same 1001 message that DiscoverIndexListener posts when its request
			// ends, here sent with a delay.
			fragment.mHandler.sendEmptyMessageDelayed(1001, 500);
		}
	}

}
