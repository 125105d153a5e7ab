/*
 * Click handler on the cash-out finish screen. It opens CenterDailyActivity for product type "3"
 * or CenterDailyPlusActivity for "5", then finishes; any other type, null included, only finishes.
 */
package com.solvovia.itoumi.module.buy.ui.activity.daily;

import android.view.View;

import com.solvovia.itoumi.module.center.CenterDailyActivity;
import com.solvovia.itoumi.module.center.CenterDailyPlusActivity;

class FinishNavigationClickListener implements View.OnClickListener {
	final BuyDailyGetCashFinishActivity activity;

	FinishNavigationClickListener(BuyDailyGetCashFinishActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {

		// 按产品类型跳转
		if ("3".equals(activity.prodType)) {
			CenterDailyActivity.launch(activity);
		} else if ("5".equals(activity.prodType)) {
			CenterDailyPlusActivity.start(activity);
		}
		activity.finish();
	}
}
