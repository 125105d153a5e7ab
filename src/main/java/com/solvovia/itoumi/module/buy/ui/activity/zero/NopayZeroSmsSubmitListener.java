/*
 * Validates the typed SMS code on click. Only a non-empty code of at least six characters records
 * a CLICK event, hides the keyboard and calls createPaymentOrder.
 */
package com.solvovia.itoumi.module.buy.ui.activity.zero;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import cn.dranevex.itoumi.bean.EventStatus;

import com.solvovia.itoumi.tools.KeyboardUtils;

class NopayZeroSmsSubmitListener implements View.OnClickListener {
	final BuyNopayZeroSmsActivity activity;
	NopayZeroSmsSubmitListener(BuyNopayZeroSmsActivity activity) {
		this.activity = activity;
	}
	/*
	 * (non-Javadoc)
	 * 
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		// Trimming first makes a field of spaces count as empty; only a minimum length is checked,
		// so a code longer than six characters still passes.
		String verifyCode = activity.codeEdit.getText().toString()
				.trim();
		if (TextUtils.isEmpty(verifyCode)) {
			Toast.makeText(activity, "验证码不能为空",
					Toast.LENGTH_SHORT).show();
		} else if (verifyCode.length() < 6) {
			Toast.makeText(activity, "验证码位数不能少于6位",
					Toast.LENGTH_SHORT).show();
		} else {
			activity.trackEvent(EventStatus.CLICK);
			KeyboardUtils.hideSoftInput(activity);
			activity.createPaymentOrder();
		}
	}
}
