/*
 * On click, opens WebPageActivity with the rule URL from the activity's rechargeIndex and the code
 * 112. rechargeIndex must be non-null at that point.
 */
package com.solvovia.itoumi.module.buy.ui.activity.virtual;

import android.view.View;

import com.solvovia.itoumi.module.other.WebPageActivity;

final class BuyVirtualRuleClickListener implements View.OnClickListener {
	private final BuyVirtualActivity activity;

	BuyVirtualRuleClickListener(BuyVirtualActivity activity) {
		this.activity = activity;
	}

	/**
	 * 规则点击事件
	 */
	@Override
	public void onClick(View v) {
		WebPageActivity.launch(activity, activity.rechargeIndex.getRuleUrl(),
				112);
	}

}
