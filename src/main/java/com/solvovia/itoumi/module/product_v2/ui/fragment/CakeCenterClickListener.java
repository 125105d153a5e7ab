/*
 * Handles taps on the cake chart's centre circle by opening the invest-group screen for the
 * fragment's current groupId, after a network check. Taps on chart slices are ignored.
 */
package com.solvovia.itoumi.module.product_v2.ui.fragment;

import android.text.TextUtils;
import android.widget.Toast;

import cn.com.taldelio.view.cakeview.CakeView;

import com.solvovia.itoumi.Navigator;
import com.solvovia.itoumi.R;
import com.solvovia.itoumi.tools.NetworkUtils;
import com.solvovia.itoumi.tools.UserSession;

class CakeCenterClickListener implements CakeView.OnCakeClickListener {

	final SmartFinanceFragment_V2 fragment;

	CakeCenterClickListener(SmartFinanceFragment_V2 fragment){
		this.fragment =fragment;
	}

	@Override
	public void onCenterCircleClicked() {
		if (NetworkUtils.isNetworkAvailable(fragment.activity)) {
			// A null or empty groupId means there is no group to open, so the tap is dropped
			// silently even when online.
			if (!TextUtils.isEmpty(fragment.groupId)) {
				UserSession.abroadFlag = false;
				// "1" and null are passed through to Navigator.startInvestGroup as given.
				Navigator.startInvestGroup(fragment.activity, fragment.groupId,"1",null);
			}
		} else {
			Toast.makeText(fragment.mContext, fragment.getResources().getString(R.string.toast_net_invalid), Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Slice clicks are accepted with an empty body, so they have no effect.
	 */
	@Override
	public void onCakeItemClicked(CakeView cakeView, int groupPosition, int childPosition, float startAngle, float sweepAngle) {
	}
}
