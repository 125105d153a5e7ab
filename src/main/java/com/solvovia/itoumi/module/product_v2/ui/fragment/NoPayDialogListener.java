/*
 * Dialog click handler for the P2P group fragment that opens the unpaid-order screen for the first
 * pending order of the current portfolio's type. Type "1" opens the zero-purchase screen with the
 * first zero-pay entry, and type "2" opens the daily screen with the first daily entry. Other
 * types do nothing, and the button pressed is not checked.
 */
package com.solvovia.itoumi.module.product_v2.ui.fragment;

import android.content.DialogInterface;

import com.solvovia.itoumi.bean_v2.BuyZeroInfoBean;
import com.solvovia.itoumi.bean_v2.CenterDailyInfoBean;
import com.solvovia.itoumi.module.center.CenterNoPayDailyActivity;
import com.solvovia.itoumi.module.center.CenterNoPayZeroActivity;

class NoPayDialogListener implements DialogInterface.OnClickListener {

	final P2pGroupFragment fragment;

	NoPayDialogListener(P2pGroupFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (fragment.portfolioBean.getType()) {
			case "1":
				// get(0) needs a non-empty list. P2pHandler shows its unpaid-order tip only when
				// the matching list has entries.
				BuyZeroInfoBean buyZeroInfoBean = fragment.noPayListBean.getZeroNoPayList().get(0);
				CenterNoPayZeroActivity.launchWithBuyZeroInfo(fragment.activity, buyZeroInfoBean);
				break;

			case "2":
				CenterDailyInfoBean dailyInfoBean = fragment.noPayListBean.getRaDailyNoPayList().get(0);
				CenterNoPayDailyActivity.launchWithDailyInfo(fragment.activity, dailyInfoBean);
				break;
		}
	}
}
