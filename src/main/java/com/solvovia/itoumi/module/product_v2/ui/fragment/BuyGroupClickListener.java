/*
 * Click handler that opens the P2P group screen for the first portfolio in the smart-finance
 * fragment's discover index, after a network check.
 */
package com.solvovia.itoumi.module.product_v2.ui.fragment;

import android.view.View;
import android.widget.Toast;

import com.solvovia.itoumi.Navigator;
import com.solvovia.itoumi.R;
import com.solvovia.itoumi.tools.NetworkUtils;
import com.solvovia.itoumi.tools.UserSession;

class BuyGroupClickListener implements View.OnClickListener {

	final SmartFinanceFragment_V2 fragment;

	BuyGroupClickListener(SmartFinanceFragment_V2 fragment){
		this.fragment =fragment;
	}

	@Override
	public void onClick(View v) {
		if(NetworkUtils.isNetworkAvailable(fragment.activity)){
			// A null discover index or an empty portfolio list throws here. The exception is
			// caught and printed, so the click then does nothing.
			try {
				// Clears the shared UserSession.abroadFlag before navigating.
				// CombinationFlagListener sets it to true after a successful combination buy.
				UserSession.abroadFlag = false;
				Navigator.startP2pGroup(fragment.activity, fragment.discoverIndex.getrAPortfolioList().get(0).getId());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}else{
			Toast.makeText(fragment.mContext, fragment.getResources().getString(R.string.toast_net_invalid), Toast.LENGTH_SHORT).show();
		}
	}

}
