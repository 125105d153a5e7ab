/*
 * Reacts to each edit of BuyZeroActivity's amount field, normalising the text and then updating
 * the purchase totals, income and vouchers. It strips commas, turns "." into "0." and clears a
 * lone "0". It cuts input to two decimals, writes US digit grouping, then stores the value in the
 * static BuyZeroActivity.totalAmount. Amounts between minAmount and maxAmount get an expected
 * income, a voucher cap from ticketRatio and a voucher reselection through VoucherSelector. Every
 * setText here runs this method again, so groupingWritten carries state between passes. Each
 * branch that recomputes ends by posting to refreshHandler with a newly incremented
 * pendingVoucherCount.
 */
package com.solvovia.itoumi.module.buy.ui.activity.zero;

import android.graphics.Color;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.Toast;

import com.solvovia.itoumi.bean_v3.buy.BuyRobotProductBean;
import com.solvovia.itoumi.tools.VoucherSelector;
import com.solvovia.itoumi.tools.WanAmountFormat;

import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.Locale;

/**
 * Only onTextChanged does work; the before and after hooks are empty.
 */
class AmountTextWatcher implements TextWatcher {

    final BuyZeroActivity activity;

    AmountTextWatcher(BuyZeroActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int count, int after) {

        // The text is read from amountInput, not from the charSequence argument, and commas are
        // removed so grouped text such as "1,234.5" parses as 1234.5.
        String amount = activity.amountInput.getText().toString().trim();
        amount = amount.replace(",", "");

        if (TextUtils.isEmpty(amount)) {

            // This test sees the totalAmount left from the previous input, because totalAmount is
            // reset to 0 only on the next lines.
            if (activity.balance.doubleValue() > 0 && BuyZeroActivity.totalAmount.doubleValue() - activity.voucherTotal > activity.balance.doubleValue()) {
                activity.setBalanceUsed(true);
                activity.animateBottomPanel(activity.useBalance);
            }

            // With an empty field the total and the voucher cap drop to 0, the selection is rerun
            // with that zero cap and the selected count is zeroed.
            BuyZeroActivity.totalAmount = new BigDecimal(0);
            activity.voucherLimit = new BigDecimal(0);
            VoucherSelector.selectWithinAmount(activity.voucherList,
                    activity.product.getTicketMaxAmount(), activity.voucherLimit, BuyZeroActivity.selectedVouchers);
            BuyZeroActivity.selectedVoucherCount = new BigDecimal(0);
            // Each scheduled refresh uses the incremented counter as its message code, so
            // successive refreshes carry distinct, rising codes.
            activity.pendingVoucherCount = activity.pendingVoucherCount + 1;
            activity.refreshHandler.sendEmptyMessageDelayed(activity.pendingVoucherCount, 0);

        } else if (amount.equals(".")) {
            // The setText re-enters this watcher with "0.", which then takes the last branch and
            // ends in "." so it is left for further typing.
            activity.amountInput.setText("0.");
            activity.amountInput.setSelection(activity.amountInput.length());

        } else if (amount.equals("0")) {
            // Clearing re-enters this watcher with empty text, which takes the empty branch above.
            activity.amountInput.setText("");

        } else {
            double editMoney = Double.valueOf(amount);
            double thousandths = editMoney * 1000;
            // Finds input with more than two decimals. For example, 12.345 * 1000 = 12345, which
            // leaves 5 after % 10. ROUND_DOWN makes it 12.34.
            if (thousandths % 10 != 0) {
                BigDecimal amountDecimal = new BigDecimal(amount);
                amount = amountDecimal.setScale(2, BigDecimal.ROUND_DOWN).toString();
            }

            try {
                NumberFormat numberFormat = NumberFormat.getNumberInstance(Locale.US);
                int dotIndex = amount.indexOf('.');
                // A first decimal is kept even when it is 0 ("12.0"), so a second can follow.
                if (dotIndex >= 0 && amount.length() - dotIndex - 1 < 2) {
                    // Example: "12.3" has one digit after the dot, so at least one fraction digit
                    // is printed; "1234" has no dot and formats as "1,234".
                    numberFormat.setMinimumFractionDigits(amount.length() - dotIndex - 1);
                }
                String inputCash = numberFormat.format(Double.valueOf(amount));
                char lastChar = amount.charAt(amount.length() - 1);
                String lastStr = String.valueOf(lastChar);

                // setText triggers this watcher again. The first pass writes the grouped text and
                // returns; the pass it triggers sees groupingWritten true, clears it and goes on. Text
                // ending in "." is left alone so the user can keep typing decimals.
                if (!activity.groupingWritten && !lastStr.equals(".")) {
                    activity.groupingWritten = true;
                    activity.amountInput.setText(inputCash);
                    activity.amountInput.setSelection(activity.amountInput.length());
                    return;
                }
                activity.groupingWritten = false;

            } catch (Exception e) {
                // On a format error the message is shown and processing continues below with the
                // un-grouped amount.
                Toast.makeText(activity, e.getMessage(), Toast.LENGTH_SHORT).show();
            }

            if (amount.length() > 0) {
                // Example: the second pass for "1,234.5" sees "1234.5" and stores 1234.50.
                BuyZeroActivity.totalAmount = new BigDecimal(amount.trim()).setScale(2, BigDecimal.ROUND_DOWN);

                // totalAmount has already been set to the over-limit value; writing maxAmount into
                // the field re-enters this watcher, which overwrites it.
                if (Double.valueOf(amount) > activity.maxAmount.doubleValue()) {
                    Toast.makeText(activity, "单笔购买最大金额为 " + String.valueOf(activity.maxAmount), Toast.LENGTH_SHORT).show();
                    activity.amountInput.setText(String.valueOf(activity.maxAmount));
                    activity.amountInput.setSelection(activity.amountInput.length());

                } else if (BuyZeroActivity.totalAmount.doubleValue() >= activity.minAmount.doubleValue()) {

                    double expectedIncome = 0;
                    BigDecimal bigDecimal100 = new BigDecimal(100);
                    // Each product's share is total × percentage, with percentage used as a plain
                    // multiplier. Example: total 10000, percentage 0.5, rate 6, 365 days gives
                    // 5000 × 0.06 × 365 / 365 = 300.
                    for (int i = 0; activity.robotProducts != null && i < activity.robotProducts.size(); i++) {
                        BuyRobotProductBean bean = activity.robotProducts.get(i);
                        BigDecimal percentage = new BigDecimal(bean.getPercentage().trim());
                        BigDecimal productAmount = BuyZeroActivity.totalAmount.multiply(percentage);
                        // Dividing by 100 always gives a terminating decimal, so divide without a
                        // MathContext does not throw here.
                        BigDecimal annualRate = new BigDecimal(bean.getAnnualRate()).divide(bigDecimal100);
                        BigDecimal days = new BigDecimal(bean.getRunDays().trim());
                        expectedIncome += (productAmount.multiply(annualRate).multiply(days).doubleValue()) / 365;
                    }
                    if (activity.robotProducts == null) {
                        // A product handed on from its own product screen has no prodList: it is its one
                        // product at 100 %, so the income is total × (its rate / 100) × its days / 365.
                        expectedIncome = BuyZeroActivity.totalAmount.multiply(new BigDecimal(activity.product.getAnnualRate().trim()).divide(bigDecimal100))
                                .multiply(new BigDecimal(activity.product.getRunDays().trim())).doubleValue() / 365;
                    }
                    String expect = String.valueOf(expectedIncome);
                    activity.expectedIncomeText.setText("预期到期收益" + WanAmountFormat.formatTwoDecimalsText(expect) + "元");

                    // With a zero ratio the voucher cap and the displayed texts are left as they
                    // are, and a refresh is posted at once.
                    if (activity.ticketRatio.doubleValue() != 0) {
                        // The voucher cap is total × ticketRatio. For example, 10000 × 0.01 =
                        // 100.
                        activity.voucherLimit = BuyZeroActivity.totalAmount.multiply(activity.ticketRatio);
                        String html = "本次购买可使用代金券金额不超过" +
                                "<font size=15 color =#008dfe>" + WanAmountFormat.formatAmount(activity.voucherLimit) + "</font>元";
                        activity.voucherDiscountText.setText(Html.fromHtml(html));
                        // The placeholder texts stay until the refresh posted below fires after
                        // 1000 ms.
                        activity.voucherText.setText("计算中...");
                        activity.voucherText.setTextColor(Color.parseColor("#808080"));
                        activity.buyButton.setText("购买(计算中...)");
                        VoucherSelector.selectWithinAmount(activity.voucherList,
                                activity.product.getTicketMaxAmount(), activity.voucherLimit, BuyZeroActivity.selectedVouchers);
                        // The count is read from voucherList after selectWithinAmount has run
                        // against the new cap.
                        BuyZeroActivity.selectedVoucherCount = new BigDecimal(activity.voucherList.getSelectCount());
                        activity.pendingVoucherCount = activity.pendingVoucherCount + 1;
                        activity.refreshHandler.sendEmptyMessageDelayed(activity.pendingVoucherCount, 1000);

                    } else {
                        activity.pendingVoucherCount = activity.pendingVoucherCount + 1;
                        activity.refreshHandler.sendEmptyMessageDelayed(activity.pendingVoucherCount, 0);
                    }

                } else {
                    // Below the minimum, totalAmount keeps the typed value but no vouchers stay
                    // selected.
                    BuyZeroActivity.selectedVouchers.clear();
                    activity.pendingVoucherCount = activity.pendingVoucherCount + 1;
                    activity.refreshHandler.sendEmptyMessageDelayed(activity.pendingVoucherCount, 0);
                }
            }
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }
}
