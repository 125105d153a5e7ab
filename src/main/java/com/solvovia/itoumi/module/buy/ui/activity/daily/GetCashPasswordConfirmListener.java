/*
 * Confirms the login password on BuyDailyGetCashPasswordActivity. On success it hides the keyboard
 * and calls requestData(1) on the activity.
 */
package com.solvovia.itoumi.module.buy.ui.activity.daily;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.solvovia.itoumi.tools.KeyboardUtils;

/**
 * The password is trimmed first. It is rejected when empty, then when shorter than 6 characters.
 */
class GetCashPasswordConfirmListener implements View.OnClickListener {
	final BuyDailyGetCashPasswordActivity activity;

	GetCashPasswordConfirmListener(BuyDailyGetCashPasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		// The activity's password field is written before validation, so a rejected value still
		// replaces the earlier one.
		activity.password = activity.passwordInput.getText().toString().trim();
		if (TextUtils.isEmpty(activity.password)) {
			Toast.makeText(activity, "登录密码不能为空", Toast.LENGTH_SHORT).show();
			return;
		}

		if (activity.password.length() < 6) {
			Toast.makeText(activity, "登录密码位数过低", Toast.LENGTH_SHORT).show();
			return;
		}

		KeyboardUtils.hideKeyboard(activity);
		// Called only after both checks pass, so an empty or short password never reaches the
		// request.
		activity.requestData(1);
	}
}
