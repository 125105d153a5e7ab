/*
 * Pulling to refresh on the P2P group fragment's scroll view reloads the product through
 * loadProduct, with no network check here.
 */
package com.solvovia.itoumi.module.product_v2.ui.fragment;

import android.widget.ScrollView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class P2pPullRefreshListener implements PullToRefreshBase.OnRefreshListener<ScrollView> {
	final P2pGroupFragment fragment;

	P2pPullRefreshListener(P2pGroupFragment fragment){
		this.fragment =fragment;
	}

	@Override
	public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
		fragment.loadProduct();
	}

}
