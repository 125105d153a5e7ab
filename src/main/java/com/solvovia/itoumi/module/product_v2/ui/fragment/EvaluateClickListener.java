/*
 * Click handler that, when a network is available, asks the fragment's apiClient to start the
 * login evaluation check and passes the outcome to EvaluateResultCallback. When offline it shows
 * the network-invalid toast.
 */
package com.solvovia.itoumi.module.product_v2.ui.fragment;

import android.view.View;
import android.widget.Toast;

import com.solvovia.itoumi.R;
import com.solvovia.itoumi.tools.NetworkUtils;

class EvaluateClickListener implements View.OnClickListener {

	final SmartFinanceFragment_V2 fragment;

	EvaluateClickListener(SmartFinanceFragment_V2 fragment){
		this.fragment =fragment;
	}

	@Override
	public void onClick(View v) {
		// 校验
		if (NetworkUtils.isNetworkAvailable(fragment.activity)) {
			fragment.apiClient.startLoginEvaluated(new EvaluateResultCallback(this));
		} else {
			Toast.makeText(fragment.mContext, fragment.getResources().getString(R.string.toast_net_invalid), Toast.LENGTH_SHORT).show();
		}

	}

}
