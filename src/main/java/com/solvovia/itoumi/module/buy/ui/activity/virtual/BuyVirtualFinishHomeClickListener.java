/*
 * On click, opens MainActivity through its start method with tab index 4, and also stores 4 in the
 * static MainActivity.defaultTab.
 */
package com.solvovia.itoumi.module.buy.ui.activity.virtual;

import android.view.View;

import com.solvovia.itoumi.MainActivity;

final class BuyVirtualFinishHomeClickListener implements View.OnClickListener {
	private final BuyVirtualFinishActivity activity;

	BuyVirtualFinishHomeClickListener(
			BuyVirtualFinishActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		MainActivity.start(activity, 4);
		MainActivity.defaultTab = 4;
	}

}
