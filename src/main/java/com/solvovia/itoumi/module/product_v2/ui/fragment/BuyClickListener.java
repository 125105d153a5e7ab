/*
 * Click handler for the smart-finance fragment. When a network is available it opens the
 * test-questions screen; otherwise it shows the network-invalid toast.
 */
package com.solvovia.itoumi.module.product_v2.ui.fragment;

import android.view.View;
import android.widget.Toast;

import com.solvovia.itoumi.Navigator;
import com.solvovia.itoumi.R;
import com.solvovia.itoumi.tools.NetworkUtils;

class BuyClickListener implements View.OnClickListener {

	final SmartFinanceFragment_V2 fragment;

	BuyClickListener(SmartFinanceFragment_V2 fragment){
		this.fragment =fragment;
	}

	@Override
	public void onClick(View v) {
		if (NetworkUtils.isNetworkAvailable(fragment.activity)) {
			// The 200 is passed unchanged to Navigator.startTestQuestions, which decides what it
			// means.
			Navigator.startTestQuestions(fragment.activity, 200);
		} else {
			Toast.makeText(fragment.mContext, fragment.getResources().getString(R.string.toast_net_invalid), Toast.LENGTH_SHORT).show();
		}
	}

}
