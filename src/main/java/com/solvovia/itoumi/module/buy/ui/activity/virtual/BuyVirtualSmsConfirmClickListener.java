/*
 * Checks the SMS code before confirming. An empty code, or one shorter than six characters, shows
 * a toast. Otherwise the keyboard is hidden and requestSms(0) sends it.
 */
package com.solvovia.itoumi.module.buy.ui.activity.virtual;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.solvovia.itoumi.tools.KeyboardUtils;

final class BuyVirtualSmsConfirmClickListener implements View.OnClickListener {
	private final BuyVirtualSmsActivity activity;

	BuyVirtualSmsConfirmClickListener(BuyVirtualSmsActivity activity) {
		this.activity = activity;
	}

	/**
	 * 这里是确认发送.
	 */
	@Override
	public void onClick(View v) {
		// Length is checked on the untrimmed text, while requestSms(0) sends the trimmed code.
		String code = activity.codeInput.getText().toString();
		if (TextUtils.isEmpty(code)) {
			Toast.makeText(activity, "验证码不能为空",
					Toast.LENGTH_SHORT).show();
		} else if (code.length() < 6) {
			Toast.makeText(activity, "验证码位数错误",
					Toast.LENGTH_SHORT).show();
		} else {
			KeyboardUtils.hideKeyboard(activity);
			activity.requestSms(0);
		}
	}

}
