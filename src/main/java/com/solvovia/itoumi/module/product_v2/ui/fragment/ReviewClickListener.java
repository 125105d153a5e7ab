/*
 * Click handler that starts the apiClient login evaluation check with ReviewResultCallback. Unlike
 * EvaluateClickListener, it does no network check first.
 */
package com.solvovia.itoumi.module.product_v2.ui.fragment;

import android.view.View;

class ReviewClickListener implements View.OnClickListener {

	final SmartFinanceFragment_V2 fragment;

	ReviewClickListener(SmartFinanceFragment_V2 fragment){
		this.fragment =fragment;
	}

	@Override
	public void onClick(View v) {
		// 校验
		fragment.apiClient.startLoginEvaluated(new ReviewResultCallback(this));
	}

}
