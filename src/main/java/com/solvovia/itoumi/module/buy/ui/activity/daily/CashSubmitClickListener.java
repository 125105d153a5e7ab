/*
 * Checks the share amount on BuyDailyGetCashActivity in a fixed order: empty, then below the
 * minimum, then above the maximum. It stops at the first failure with a toast quoting the
 * product's limit. Only when all three checks pass does it hide the keyboard and open
 * BuyDailyGetCashPasswordActivity.
 */
package com.solvovia.itoumi.module.buy.ui.activity.daily;

import android.view.View;
import android.widget.Toast;

import com.solvovia.itoumi.tools.KeyboardUtils;

class CashSubmitClickListener implements View.OnClickListener {
	final BuyDailyGetCashActivity activity;

	CashSubmitClickListener(BuyDailyGetCashActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// 为空
				if (activity.isAmountEmpty()) {
					Toast.makeText(activity, "请输入提取份额", Toast.LENGTH_LONG)
							.show();
					return;
				}
				// 小于起赎金额
				if (activity.isBelowMin()) {
					Toast.makeText(
							activity,
							"您提取的份额应不少于"
									+ activity.productBean.getMinRedeemAmount()
									+ "份", Toast.LENGTH_LONG).show();
					return;
				}

				// 大于最大可赎回份额
				if (activity.isAboveMax()) {
					Toast.makeText(
							activity,
							"不可大于当前可提取份额"
									+ activity.productBean.getMaxRedeemAmount()
									+ "份，请重新填写。", Toast.LENGTH_LONG).show();
					return;
				}

				KeyboardUtils.hideKeyboard(activity);
				// Passes the product type, product number and the trimmed amount text as typed,
				// not a parsed number.
				BuyDailyGetCashPasswordActivity.launch(activity,
						activity.productBean.getProdType(),
						activity.productBean.getProdNo(), activity.amountInput.getText()
								.toString().trim());
	}
}
