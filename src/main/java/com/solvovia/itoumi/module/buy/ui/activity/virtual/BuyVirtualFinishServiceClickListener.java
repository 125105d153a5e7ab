/*
 * On click, asks the finish screen to show its service-phone dialog for the fixed number given
 * here.
 */
package com.solvovia.itoumi.module.buy.ui.activity.virtual;

import android.view.View;

final class BuyVirtualFinishServiceClickListener implements View.OnClickListener {
	private final BuyVirtualFinishActivity activity;

	BuyVirtualFinishServiceClickListener(
			BuyVirtualFinishActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showServicePhoneDialog("4000000000");
	}

}
