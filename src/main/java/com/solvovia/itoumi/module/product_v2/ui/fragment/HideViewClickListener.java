/*
 * Hides the fragment's login-hint layout; PullRefreshListener makes it visible again when a
 * refresh finds no network.
 */
package com.solvovia.itoumi.module.product_v2.ui.fragment;

import android.view.View;

class HideViewClickListener implements View.OnClickListener {

	final SmartFinanceFragment_V2 fragment;

	HideViewClickListener(SmartFinanceFragment_V2 fragment){
		this.fragment =fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.loginHintLayout.setVisibility(View.GONE);
	}

}
