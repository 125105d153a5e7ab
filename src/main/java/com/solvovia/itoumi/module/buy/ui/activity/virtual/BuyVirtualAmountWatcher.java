/*
 * Keeps the amount field, activity.amount and the agreement button in step while the user types.
 * Each edit strips commas, truncates to two decimals and writes the US-grouped text back once. The
 * pass that this rewrite triggers then parses the amount and checks it against maxLimit and
 * minAmount.
 */
package com.solvovia.itoumi.module.buy.ui.activity.virtual;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.Toast;

import com.solvovia.itoumi.R;

import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.Locale;

final class BuyVirtualAmountWatcher implements TextWatcher {
	private final BuyVirtualActivity activity;

	BuyVirtualAmountWatcher(BuyVirtualActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Commas are stripped because the field may hold grouped text this watcher wrote, so
		// "1,234" is read as "1234".
		String amountStr = activity.amountInput.getText().toString().trim().replace(",", "");
		if (TextUtils.isEmpty(amountStr)) {
			activity.amount = BigDecimal.ZERO;
			activity.agreementView.setTextColor(activity.getResources()
					.getColor(R.color.grey_text_disable));
			activity.agreementView.setEnabled(false);
			return;
		}
		// A lone "." becomes "0.". The setText call re-enters this method, which then takes the
		// last branch.
		if (".".equals(amountStr)) {
			activity.amountInput.setText("0.");
			activity.amountInput.setSelection(2);
		} else if (amountStr.equals("0")) {
			activity.amountInput.setText("");
		} else {
			// A nonzero third decimal is cut off: "1.234" gives 1234 % 10 = 4, so the text becomes
			// "1.23".
			if (Double.valueOf(amountStr) * 1000 % 10 != 0) {
				BigDecimal d = new BigDecimal(amountStr);
				amountStr = d.setScale(2, BigDecimal.ROUND_DOWN).toString();;
			}
			// 以下代码实现金额格式
			NumberFormat nf;
			try {
				nf = NumberFormat.getNumberInstance(Locale.US);
				int dot = amountStr.indexOf('.');
				// A first decimal is kept even when it is 0 ("12.0"), so a second can follow.
				if (dot >= 0 && amountStr.length() - dot - 1 < 2) {
					nf.setMinimumFractionDigits(amountStr.length() - dot - 1);
				}
				String numberStr = nf.format(Double.valueOf(amountStr));
				// setText re-enters this watcher, so the flag limits the rewrite to one pass. The
				// first pass writes "1,234" and returns; the second clears the flag and goes on.
				// Text ending in "." is left alone, because formatting would drop the dot.
				if ((!activity.groupingWritten)
						&& (!String.valueOf(amountStr.charAt(amountStr.length() - 1))
								.equals("."))) {
					activity.groupingWritten = true;
					activity.amountInput.setText(numberStr);
					activity.amountInput.setSelection(activity.amountInput.length());
					return;
				}
				activity.groupingWritten = false;

			} catch (Exception e) {
				Toast.makeText(activity, e.getMessage(), Toast.LENGTH_SHORT).show();
			}
			activity.amount = new BigDecimal(amountStr.trim());
			activity.amount = activity.amount.setScale(2, BigDecimal.ROUND_DOWN);
			// The limit check uses the truncated amount. Replacing the text with maxLimit runs
			// this watcher again.
			if (activity.amount.doubleValue() > activity.maxLimit.doubleValue()) {
				activity.showOverLimitDialog();
				activity.amountInput.setText(activity.maxLimit.toString());
				activity.amountInput.setSelection(activity.amountInput.length());
			}
			if (activity.amount.doubleValue() >= activity.minAmount.doubleValue()) {
				activity.agreementView.setBackgroundResource(R.drawable.btn_blue_selector);
				activity.agreementView.setTextColor(activity.getResources()
						.getColor(R.color.bg_white));
				activity.agreementView.setEnabled(true);
			} else {

				activity.agreementView.setBackgroundResource(R.drawable.btn_blue_selector);
				activity.agreementView.setTextColor(activity.getResources()
						.getColor(R.color.grey_text_disable));
				activity.agreementView.setEnabled(false);
			}
		}
	}

}
