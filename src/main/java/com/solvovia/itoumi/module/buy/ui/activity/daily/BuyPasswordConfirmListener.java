/*
 * Checks the login password typed into BuyDailyPasswordActivity. When it passes, the listener
 * hides the keyboard and calls requestOrder(1) on the activity.
 */
package com.solvovia.itoumi.module.buy.ui.activity.daily;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.solvovia.itoumi.tools.KeyboardUtils;

class BuyPasswordConfirmListener implements View.OnClickListener {
	final BuyDailyPasswordActivity activity;

	BuyPasswordConfirmListener(BuyDailyPasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The trimmed text goes into the activity's prodType field before any check, so a rejected
		// value still replaces the earlier one.
		activity.prodType = activity.passwordInput.getText().toString().trim();
		if (TextUtils.isEmpty(activity.prodType)) {
			Toast.makeText(activity, "登录密码不能为空", Toast.LENGTH_SHORT).show();
			return;
		}

		// Length is counted after trimming, so " 12345 " counts as 5 and is rejected.
		if (activity.prodType.length() < 6) {
			Toast.makeText(activity, "登录密码位数过低", Toast.LENGTH_SHORT).show();
			return;
		}

		KeyboardUtils.hideKeyboard(activity);
		activity.requestOrder(1);
	}
}
