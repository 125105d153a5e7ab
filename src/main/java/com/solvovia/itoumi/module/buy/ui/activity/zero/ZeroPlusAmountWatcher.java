/*
 * Reacts to every edit of the buy amount field. It cleans and caps the text, reformats it with
 * thousands separators, stores it in the static BuyZeroPlusActivity.amount, shows the expected
 * income range and works out the voucher limit. The cleared, below-minimum and priced paths end by
 * bumping pendingCount and posting it as the what of a voucherHandler message. Because setText
 * inside onTextChanged calls this watcher again, the dismissed flag lets the first call only
 * reformat and the nested call do the amount work.
 */
package com.solvovia.itoumi.module.buy.ui.activity.zero;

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

class ZeroPlusAmountWatcher implements TextWatcher {
    final BuyZeroPlusActivity activity;

    ZeroPlusAmountWatcher(BuyZeroPlusActivity activity) {
        this.activity = activity;
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * android.text.TextWatcher#beforeTextChanged(java.lang.CharSequence, int,
     * int, int)
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * android.text.TextWatcher#onTextChanged(java.lang.CharSequence, int, int,
     * int)
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Commas from earlier formatting are removed, so "1,234.5" parses as 1234.5.
        String amountText = activity.amountInput.getText().toString().trim()
                .replace(",", "");
        if (TextUtils.isEmpty(amountText)) {
            // Before amount is reset, a cleared field with a positive balance calls
            // setBalanceState(true) and slideVoucherPanel if the old amount less voucherTotal was
            // above the balance.
            if (activity.balance.doubleValue() > 0) {
                if ((BuyZeroPlusActivity.amount.doubleValue() - activity.voucherTotal) > activity.balance
                        .doubleValue()) {
                    activity.setBalanceState(true);
                    activity.slideVoucherPanel(activity.useBalance);
                }
            }
            // For a cleared field, amount, voucherLimit and zeroAmount go to zero, vouchers are
            // reselected against the zero limit, and the post is immediate.
            BuyZeroPlusActivity.amount = new BigDecimal(0);
            activity.voucherLimit = new BigDecimal(0);// 可使用代金券限额
            VoucherSelector.selectWithinAmount(activity.voucherList,
                    activity.product.getTicketMaxAmount(), activity.voucherLimit,
                    BuyZeroPlusActivity.selectedVouchers);
            BuyZeroPlusActivity.zeroAmount = new BigDecimal(0);
            activity.pendingCount++;
            activity.voucherHandler.sendEmptyMessageDelayed(
                    activity.pendingCount, 0);
            return;
        } else if (amountText.equals(".")) {
            // The nested call from setText sees the trailing "." and leaves "0." unformatted.
            amountText = "0.";
            activity.amountInput.setText(amountText);
            activity.amountInput.setSelection(activity.amountInput.length());
            return;
        } else if (amountText.equals("0")) {
            // A lone "0" is wiped; the nested call from setText then takes the cleared-field
            // branch.
            amountText = "";
            activity.amountInput.setText(amountText);
            return;
        }
        // Scaling by 1000 exposes a third decimal: 1.5 gives 1500.0, a multiple of 10, and is
        // kept, while 1.234 gives about 1234 and is cut to "1.23".
        Double doubleAmount = Double.valueOf(amountText) * 1000;
        // 金额精度小于0.01时截断为两位小数
        if (doubleAmount % 10 != 0) {
            amountText = new BigDecimal(amountText).setScale(2,
                    BigDecimal.ROUND_DOWN).toString();
        }
        try {
            // Locale.US gives comma grouping and the default maximum of three fraction digits,
            // dropping trailing zeros, so "1234.50" shows as "1,234.5".
            String money = NumberFormat.getNumberInstance(Locale.US).format(
                    Double.valueOf(amountText));// 千分位显示
            String lastChar = String.valueOf(amountText.charAt(amountText.length() - 1));
            // Reformatting is skipped while the text ends in "." or in a first decimal 0 (".0"),
            // so the user can go on to type decimals.
            if (!activity.dismissed && !lastChar.equals(".")
                    && !amountText.endsWith(".0")) {
                // Set before setText because setText re-enters this method at once. That nested
                // call finds dismissed true, clears it and goes on to the amount work, so each
                // edit is formatted once and priced once.
                activity.dismissed = true;
                activity.amountInput.setText(money);
                activity.amountInput.setSelection(activity.amountInput
                        .length());
                return;
            } else {
                activity.dismissed = false;
            }
        } catch (Exception e) {
            // Any exception is only toasted; control falls through to the amount work with the
            // unformatted text.
            Toast.makeText(activity, e.getMessage(), Toast.LENGTH_SHORT).show();
        }

        if (amountText.length() > 0) {
            BuyZeroPlusActivity.amount = new BigDecimal(amountText.trim()).setScale(2,
                    BigDecimal.ROUND_DOWN);

            // The rates are percentages turned into fractions, so 6.5 becomes 0.065. Division by
            // 100 always has an exact decimal result, so divide without a scale cannot throw here.
            BigDecimal productYield = new BigDecimal(activity.product
                    .getAnnualRate().trim()).divide(new BigDecimal(100));// 产品预期年化收益

            BigDecimal runDays = new BigDecimal(activity.product.getRunDays()
                    .trim());// 投资期限
            BigDecimal standardYield = new BigDecimal(activity.product.getBaseAnnualRate()).divide(new BigDecimal(100));// 标准年化收益

            // 验证投资金额
            if (Double.valueOf(amountText) > activity.maxAmount
                    .doubleValue()) {
                // Over maxAmount the text is replaced by maxAmount, and setText re-enters this
                // method with that value; this pass does no pricing or voucher work.
                Toast.makeText(activity, "单笔购买最大金额为 " + String.valueOf(activity.maxAmount), Toast.LENGTH_SHORT)
                        .show();
                activity.amountInput
                        .setText(String.valueOf(activity.maxAmount));
                activity.amountInput.setSelection(activity.amountInput
                        .length());
            } else if (BuyZeroPlusActivity.amount
                    .doubleValue() >= activity.minAmount.doubleValue()) {
                // Both ends use simple interest over a 365-day year. An amount of 10000, a base
                // rate of 5 and 90 run days give 10000 × 0.05 × 90 / 365 ≈ 123.29; the upper end
                // uses the product rate the same way.
                double defaultIncome = BuyZeroPlusActivity.amount
                        .doubleValue()
                        * standardYield.doubleValue()
                        * runDays.doubleValue() / 365;
                double expectedIncome = BuyZeroPlusActivity.amount
                        .doubleValue()
                        * productYield.doubleValue();
                double expectedIncomeYearly = expectedIncome
                        * runDays.doubleValue() / 365;
                activity.expectedIncomeText.setText("预期到期收益"
                        + WanAmountFormat
                        .formatTwoDecimalsText(String
                                .valueOf(defaultIncome))
                        + "~"
                        + WanAmountFormat
                        .formatTwoDecimalsText(String
                                .valueOf(expectedIncomeYearly))
                        + "元");
                // intValue truncates, so a ratio such as 0.5 counts as zero; the zero-ratio test
                // also guards the divide below.
                if (activity.ticketAmountRatio.intValue() == 0
                        || (activity.ticketMaxAmount.intValue() == 0)
                        || activity.voucherCount.intValue() <= 0
                        || TextUtils.isEmpty(amountText))
                {
                    activity.pendingCount++;
                    activity.voucherHandler.sendEmptyMessageDelayed(
                            activity.pendingCount, 0);
                } else {
                    // Example: an amount of 1000 with ticketAmountRatio 50 gives a voucher limit of 20.
                    activity.voucherLimit = BuyZeroPlusActivity.amount
                            .divide(activity.ticketAmountRatio, 2, BigDecimal.ROUND_DOWN);
                    String msg = "本次购买可使用代金券金额不超过<font size=15 color =#008dfe>"
                            + WanAmountFormat
                            .formatAmount(activity.voucherLimit)
                            + "</font>元";
                    activity.voucherUsedText
                            .setText(Html
                                    .fromHtml(msg));
                    activity.voucherText.setText("计算中...");
                    activity.voucherText.setTextColor(Color
                            .parseColor("#808080"));
                    activity.payButton.setText("购买(计算中...)");
                    VoucherSelector.selectWithinAmount(
                            activity.voucherList, activity.product
                                    .getTicketMaxAmount(),
                            activity.voucherLimit,
                            BuyZeroPlusActivity.selectedVouchers);
                    BuyZeroPlusActivity.zeroAmount = new BigDecimal(
                            activity.voucherList.getSelectCount());
                    activity.pendingCount++;
                    activity.voucherHandler.sendEmptyMessageDelayed(
                            activity.pendingCount, 1000);
                }
            } else {
                // Below minAmount no income text is written, and the shared selectedVouchers list
                // is emptied before the immediate post.
                BuyZeroPlusActivity.selectedVouchers.clear();
                activity.pendingCount++;
                activity.voucherHandler.sendEmptyMessageDelayed(
                        activity.pendingCount, 0);
            }
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see android.text.TextWatcher#afterTextChanged(android.text.Editable)
     */
    @Override
    public void afterTextChanged(Editable s) {

    }
}
