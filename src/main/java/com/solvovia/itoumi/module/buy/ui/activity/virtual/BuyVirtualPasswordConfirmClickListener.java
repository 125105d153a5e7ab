/*
 * Checks the password typed on the password screen before submitting. An empty value, or one
 * shorter than six characters, shows a toast and stops. Otherwise the keyboard is hidden and
 * submit(0) is called.
 */
package com.solvovia.itoumi.module.buy.ui.activity.virtual;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.solvovia.itoumi.tools.KeyboardUtils;

/**
 * See {@link #onClick(View)}
 */
final class BuyVirtualPasswordConfirmClickListener implements View.OnClickListener {
	private final BuyVirtualPasswordActivity activity;

	BuyVirtualPasswordConfirmClickListener(BuyVirtualPasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The trimmed value is stored on the activity even when the checks below then fail.
		activity.password = activity.passwordInput.getText().toString().trim();
		if (TextUtils.isEmpty(activity.password)) {
			Toast.makeText(activity, "登录密码不能为空",
					Toast.LENGTH_SHORT).show();
		} else if (activity.password.length() < 6) {
			Toast.makeText(activity, "登录密码位数过低",
					Toast.LENGTH_SHORT).show();
		} else {
			KeyboardUtils.hideKeyboard(activity);
			activity.submit(0);
		}
	}

}
