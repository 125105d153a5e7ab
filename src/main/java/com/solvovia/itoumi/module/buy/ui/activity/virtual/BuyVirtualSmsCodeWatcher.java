/*
 * On every text change, enables the confirm button only while the trimmed SMS code is exactly six
 * characters long, and greys it out otherwise.
 */
package com.solvovia.itoumi.module.buy.ui.activity.virtual;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;

final class BuyVirtualSmsCodeWatcher implements TextWatcher {
	private final BuyVirtualSmsActivity activity;

	BuyVirtualSmsCodeWatcher(BuyVirtualSmsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		int codeSize = activity.codeInput.getText().toString().trim().length();
		// This is an exact match: five or seven characters both disable the button.
		if (codeSize == 6) {
			activity.confirmButton.setEnabled(true);
			activity.confirmButton.setTextColor(Color.parseColor("#008dfe"));
		} else {
			activity.confirmButton.setEnabled(false);
			activity.confirmButton.setTextColor(Color.parseColor("#bec3cc"));
		}

	}

}
