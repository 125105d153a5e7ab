/*
 * Guards the recharge button. An empty amount, one below the minimum (shown with rechargeIndex's
 * minimum text) or one above the card limit each show a toast and stop. A valid amount is reported
 * as a CLICK event, the keyboard is hidden and requestData(1) is called.
 */
package com.solvovia.itoumi.module.buy.ui.activity.virtual;

import android.view.View;
import android.widget.Toast;

import cn.dranevex.itoumi.bean.EventStatus;

import com.solvovia.itoumi.tools.KeyboardUtils;

final class BuyVirtualRechargeClickListener implements View.OnClickListener {
	private final BuyVirtualActivity activity;

	BuyVirtualRechargeClickListener(BuyVirtualActivity activity) {
		this.activity = activity;
	}

	/**
	 * 充值
	 */
	@Override
	public void onClick(View v) {
		if (activity.isAmountEmpty()) {
			Toast.makeText(activity,
					"请输入金额",
					Toast.LENGTH_LONG).show();
		} else if (activity.isBelowMin()) {
			Toast.makeText(activity, activity.rechargeIndex.getMinAmountDes(),
					Toast.LENGTH_LONG).show();
		} else if (activity.isAboveLimit()) {
			Toast.makeText(activity,
					"充值金额不能超过银行卡支付限额",
					Toast.LENGTH_LONG).show();
		} else {
			// This is activity.amount as the amount watcher last set it.
			String amount = activity.amount.toString();
			activity.reportStatus(EventStatus.CLICK, "", amount);
			KeyboardUtils.hideKeyboard(activity);
			activity.requestData(1);
		}
	}

}
