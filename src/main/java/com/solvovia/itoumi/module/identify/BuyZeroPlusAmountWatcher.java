/*
 * Watches the purchase-amount field and keeps it in a usable form. It blocks a leading "0",
 * completes a bare "." to "0.", truncates to two decimals and regroups the digits with commas.
 * From the cleaned amount it updates the shared state on IdentifyBuyZeroPlusActivity: the static
 * amount, selectedVouchers and selectedVoucherCount, and the instance fields voucherLimit,
 * groupingWritten and pendingState. It also refreshes the expected-income and voucher texts and
 * reselects vouchers. Each path that finishes a calculation posts a message to callbackHandler
 * whose what is a freshly incremented pendingState.
 */
package com.solvovia.itoumi.module.identify;

import android.graphics.Color;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.Toast;

import com.solvovia.itoumi.tools.VoucherSelector;
import com.solvovia.itoumi.tools.WanAmountFormat;

import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.Locale;

/**
 * 金额输入框监听
 */
class BuyZeroPlusAmountWatcher implements TextWatcher {
	/**
	 * Activity whose views and fields this watcher both reads and rewrites; several of its setText
	 * calls re-enter onTextChanged.
	 */
	final IdentifyBuyZeroPlusActivity activity;

	BuyZeroPlusAmountWatcher(IdentifyBuyZeroPlusActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	/**
	 * Does all the work here, since both other callbacks are empty; every setText on amountInput
	 * below calls back into this method before the current call continues.
	 */
	@Override
	public void onTextChanged(CharSequence text, int start, int before, int count) {
		BigDecimal truncatedAmount = null;
		// Reads the field itself rather than the text argument and strips grouping commas, so
		// "1,234.5" parses as 1234.5.
		String s = activity.amountInput.getText().toString().trim().replace(",", "");
		if(TextUtils.isEmpty(s)){
			// Runs before amount is reset below, so it tests the previous amount minus
			// voucherTotal against the balance.
			if(activity.balance.doubleValue() > 0.00 && IdentifyBuyZeroPlusActivity.amount.doubleValue() - activity.voucherTotal > activity.balance.doubleValue()){
				// 点亮
				activity.setBalanceState(true);
				// 使用余额
				activity.animateSlide(activity.useBalance);
			}
			// An empty field resets the amount, voucher cap and selectedVoucherCount to zero, and vouchers
			// are reselected against a zero cap.
			IdentifyBuyZeroPlusActivity.amount = new BigDecimal(0);
			activity.voucherLimit = new BigDecimal(0);
			// 优选代金券
			VoucherSelector.selectWithinAmount(
					activity.voucherList, activity.product.getTicketMaxAmount(), activity.voucherLimit, IdentifyBuyZeroPlusActivity.selectedVouchers);
			IdentifyBuyZeroPlusActivity.selectedVoucherCount = new BigDecimal(0);
			// With zero delay the callback sees the reset state at once; the incremented
			// pendingState tags this post.
			activity.callbackHandler.sendEmptyMessageDelayed(++activity.pendingState, 0);
		} else {
			if(s.equals(".")) {
				// Writing "0." re-enters this method, where "0." goes down the numeric branch and
				// keeps the cursor at the end.
				activity.amountInput.setText("0" + ".");
				activity.amountInput.setSelection(activity.amountInput.length());
			}else if(s.equals("0")){
				// Clearing the field re-enters this method with empty text, which takes the reset
				// branch above.
				activity.amountInput.setText("");
			}else {
				// A nonzero digit in the third decimal place leaves a remainder: "1.234" gives
				// 1234 % 10 = 4, so s is truncated to "1.23". "1.230" gives 0 and is left as
				// typed.
				if (((Double.valueOf(s)*1000) % 10) != 0) {
					s = new BigDecimal(s).setScale(2, BigDecimal.ROUND_DOWN).toString();
				}

				try {
					// US formatting uses "," for grouping and "." for decimals whatever the device
					// locale, so the comma stripping above can undo it.
					String value = NumberFormat.getNumberInstance(Locale.US).format(Double.valueOf(s));

					// The first pass writes the grouped form (e.g. "1234" becomes "1,234") and
					// returns. The re-entrant pass sees groupingWritten set, clears it and carries
					// on. Text ending in "." or in a first decimal 0 (".0") is not reformatted, so
					// a decimal, including a zero digit, can still be typed.
					if (!activity.groupingWritten && !(String.valueOf(s.charAt(s.length() - 1))).equals(".") && !s.endsWith(".0")) {
						activity.groupingWritten = true;
						activity.amountInput.setText(value);
						activity.amountInput.setSelection(activity.amountInput.length());
						return;
					}
					activity.groupingWritten = false;
				}catch (Exception e){
					// A number that cannot be formatted only shows its message; the calculation
					// below still runs on s.
					Toast.makeText(activity, e.getMessage(), Toast.LENGTH_SHORT).show();
				}

				if (s.length() > 0) {
					// ROUND_DOWN keeps two decimals without rounding up: "12.5" becomes 12.50 and
					// "7.999" becomes 7.99.
					truncatedAmount = new BigDecimal(s.trim()).setScale(2, BigDecimal.ROUND_DOWN);
					/******************************************** 优选代金券 begin *********************************************************/
					IdentifyBuyZeroPlusActivity.amount = truncatedAmount;//购买金额

					// The rate is given in percent, so "8" becomes 0.08; dividing by 100 always
					// terminates, so divide needs no scale.
					BigDecimal annualYield = new BigDecimal(activity.product.getAnnualRate().trim()).divide(new BigDecimal(100));//年化收益率
					BigDecimal duration = new BigDecimal(activity.product.getRunDays().trim());//运行时间
					String baseAnnualRate = activity.product.getBaseAnnualRate(); // 基准年化收益率

					BigDecimal expectedAnnualYield = new BigDecimal(baseAnnualRate).divide(new BigDecimal(100));

					// 超过单笔最大金额时恢复为最大金额
					if (Double.valueOf(s) > activity.maxAmount.doubleValue()) {
						Toast.makeText(activity, "单笔购买最大金额为 " + activity.maxAmount, Toast.LENGTH_SHORT).show();
						// Writing maxAmount back re-enters this method, which then runs the
						// calculation with the capped value.
						activity.amountInput.setText(String.valueOf(activity.maxAmount));
						activity.amountInput.setSelection(activity.amountInput.length());
					} else if (IdentifyBuyZeroPlusActivity.amount.doubleValue() >= activity.minAmount.doubleValue()) {
						// Yield is amount × rate × days / 365. For example, 10000 at a base rate
						// of 0.06 over 90 days gives 10000 × 0.06 × 90 / 365 ≈ 147.95. The line
						// below uses the annual rate to give the upper end of the shown range.
						double baseRateIncome = IdentifyBuyZeroPlusActivity.amount.doubleValue() * expectedAnnualYield.doubleValue() * duration.doubleValue() / 365; //预期收益
						double annualRateIncome = IdentifyBuyZeroPlusActivity.amount.doubleValue() * annualYield.doubleValue() * duration.doubleValue() / 365;

						activity.expectedIncomeText.setText("预期到期收益" + WanAmountFormat.formatTwoDecimalsText(String.valueOf(baseRateIncome)) + "~" + WanAmountFormat.formatTwoDecimalsText(String.valueOf(annualRateIncome)) + "元");

						// Vouchers are offered only when ratio, cap and voucher count are all
						// nonzero.
						if (activity.ticketRatio.intValue() != 0 && activity.ticketMaxAmount.intValue() != 0 && activity.voucherCount.intValue() > 0 && !TextUtils.isEmpty(s)) {
							// 本次购买可使用代金券金额不超过
							activity.voucherLimit = IdentifyBuyZeroPlusActivity.amount.divide(activity.ticketRatio, 2, BigDecimal.ROUND_DOWN);//购买金额 / 折价率
							String tipHtml = "本次购买可使用代金券金额不超过<font size=15 color =#008dfe>" + (WanAmountFormat.formatAmount(activity.voucherLimit)) + "</font>元";

							activity.voucherTipText.setText(Html.fromHtml(tipHtml));
							// The placeholders stay until callbackHandler handles the delayed
							// message posted below.
							activity.voucherText.setText("计算中...");
							activity.voucherText.setTextColor(Color.parseColor("#808080"));
							activity.buyButton.setText("购买(计算中...)");
							// 优选代金券
							VoucherSelector.selectWithinAmount(
									activity.voucherList, activity.product.getTicketMaxAmount(), activity.voucherLimit, IdentifyBuyZeroPlusActivity.selectedVouchers);

							// Takes the count from voucherList after selectWithinAmount has run on
							// it.
							IdentifyBuyZeroPlusActivity.selectedVoucherCount = new BigDecimal(activity.voucherList.getSelectCount());
							// This post waits 1000 ms, while every other path posts with no delay.
							activity.callbackHandler.sendEmptyMessageDelayed(++activity.pendingState, 1000);
						} else {
							activity.callbackHandler.sendEmptyMessageDelayed(++activity.pendingState, 0);
						}
					} else {
						// 清空选中的代金券
						IdentifyBuyZeroPlusActivity.selectedVouchers.clear();
						// Below the minimum amount, vouchers are cleared rather than reselected,
						// and no income text is written.
						activity.callbackHandler.sendEmptyMessageDelayed(++activity.pendingState, 0);
					}
				}
				/********************************************* 优选代金券 end ***********************************************************/
			}
		}
	}

	@Override
	public void afterTextChanged(Editable s) {}
}
