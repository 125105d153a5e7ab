/*
 * Tapping the invest-group fragment's error view reruns loadData; RecommendGroupListener shows
 * that view when a request fails.
 */
package com.solvovia.itoumi.module.product_v2.ui.fragment;

import cn.com.taldelio.view.ErrorView;

class ErrorRetryListener implements ErrorView.OnErrorViewClickListener{

	final InvestGroupFragment fragment;

	ErrorRetryListener(InvestGroupFragment fragment){
this.fragment =fragment;
	}

	@Override
	public void OnErrorViewClick() {
		fragment.loadData();
	}
}
