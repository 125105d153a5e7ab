/*
 * Watches the purchase amount field and, on each edit, normalises the text, groups it with US
 * thousands separators, caps it at the remaining purchasable amount, and refreshes the expected
 * income tip, buy button and balance panel on the purchase screen. All state lives on the
 * activity: investAmount is rewritten from the field text, and groupingWritten carries across the
 * setText call that the formatting triggers. Several branches call setText on the same field,
 * which fires this method again, so one user edit can be processed in more than one pass.
 */
package com.solvovia.itoumi.module.buy.ui.activity.realize;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Toast;

import com.solvovia.itoumi.tools.WanAmountFormat;

import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.Locale;

class AmountTextWatcher implements TextWatcher {

    final BuyRealizeActivity activity;

    AmountTextWatcher(BuyRealizeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String result = null;
        // Commas are stripped because the field may hold grouped text written by an earlier pass,
        // e.g. "1,234.5" is read back as "1234.5".
        String text = activity.amountEdit.getText().toString().trim().replace(",", "");
        // Cleared field: the check reads the previous investAmount, so it must stay before the
        // reset to zero; if that amount exceeded a positive balance, the balance view is switched
        // back on.
        if (TextUtils.isEmpty(text)) {
            if (activity.balanceAmount.doubleValue() > 0 && activity.investAmount.doubleValue() > activity.balanceAmount.doubleValue()) {
                activity.updateBalanceView(true);
                activity.animatePanel(activity.hasBalance);
            }
            activity.investAmount = new BigDecimal("0");
            activity.buyButton.setText("购买");
        } else if (text.equals(".")) {
            activity.amountEdit.setText("0.");
            activity.amountEdit.setSelection(activity.amountEdit.length());
        } else if (text.equals("0")) {
            activity.amountEdit.setText("");
        } else {
            //格式化输入的购买份额
            double thousandths = Double.valueOf(text) * 1000;
            if (thousandths % 10 != 0) {
                result = new BigDecimal(text).setScale(2, BigDecimal.ROUND_DOWN).toString();
            } else {
                result = text;
            }

            try {
                // US grouping inserts a comma every three integer digits, e.g. 1234.5 becomes
                // "1,234.5".
                result = NumberFormat.getNumberInstance(Locale.US).format(Double.valueOf(result));
                // setText re-enters this method. groupingWritten makes the first pass format and
                // return, and the re-entered pass continue. A trailing "." or a first decimal 0
                // (".0") is left unformatted so the user can go on typing decimals.
                if (!activity.groupingWritten && !String.valueOf(text.charAt(text.length() - 1)).equals(".")
                        && !text.endsWith(".0")) {
                    activity.groupingWritten = true;
                    activity.amountEdit.setText(result);
                    activity.amountEdit.setSelection(activity.amountEdit.length());
                    return;
                } else {
                    activity.groupingWritten = false;
                }
            } catch (Exception e) {
                // A formatting failure is shown as a toast and processing goes on with the raw
                // text.
                Toast.makeText(activity, e.getMessage(), Toast.LENGTH_SHORT).show();
            }

            // investAmount comes from the comma-free text, not from result, cut to two decimals
            // without rounding, e.g. "12.349" gives 12.34.
            activity.investAmount = new BigDecimal(text).setScale(2, BigDecimal.ROUND_DOWN);

            //判断输入的金额是否大于剩余可售
            if (activity.remainAmount.doubleValue() > 0 && activity.investAmount.doubleValue() > activity.remainAmount.doubleValue()) {
                activity.amountEdit.setText(activity.remainAmount.toString());
                activity.amountEdit.setSelection(activity.amountEdit.length());
            } else {
                //判断是否显示预期到期收益
                if (activity.investAmount.doubleValue() >= activity.startAmount.doubleValue()) {
                    // ROUND_CEILING is a rounding mode, not a scale. Example: 10000 at
                    // 0.05 over 73 days gives 100.
                    BigDecimal expectedIncome = activity.investAmount.multiply(activity.yearRate).multiply(activity.termDays).divide(new BigDecimal(365), BigDecimal.ROUND_CEILING);
                    activity.tipText.setText("预期到期收益" + WanAmountFormat.formatAmount(expectedIncome) + "元");
                    activity.tipText.setVisibility(View.VISIBLE);
                } else {
                    activity.tipText.setVisibility(View.INVISIBLE);
                }

                activity.updateBuyButton(); //更新购买按钮的显示状态

                //判断是否显示充值信息
                if (activity.investAmount.doubleValue() <= activity.balanceAmount.doubleValue() && activity.insufficientBalance && !activity.hasBalance) {
                    activity.updateBalanceView(true);
                    activity.animatePanel(activity.hasBalance);
                } else if (activity.investAmount.doubleValue() > activity.balanceAmount.doubleValue() && !activity.insufficientBalance && activity.hasBalance) {
                    activity.updateBalanceView(false);
                    activity.animatePanel(activity.hasBalance);
                }
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
