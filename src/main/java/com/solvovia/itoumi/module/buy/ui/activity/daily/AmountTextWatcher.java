/*
 * Watches the purchase amount field and keeps it a whole, comma-grouped number within the user's
 * limit. Along the way it updates the activity's shared state: investAmount, the buy button text
 * and the balance tip. Each change strips commas, then clears a lone "0" or ".", removes decimal
 * points, or rewrites the digits with grouping. Because setText calls this watcher again,
 * groupingWritten lets the grouped rewrite happen once before the limit and balance checks run on
 * the re-entry.
 */
package com.solvovia.itoumi.module.buy.ui.activity.daily;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.Toast;

import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.Locale;

class AmountTextWatcher implements TextWatcher {
    final BuyDailyActivity activity;

    AmountTextWatcher(BuyDailyActivity activity) {
        this.activity = activity;
    }

    @Override // android.text.TextWatcher
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override // android.text.TextWatcher
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Commas are removed first so grouped text such as "12,345" parses as 12345.
        String inputValue = this.activity.amountInput.getText().toString().trim().replace(",", "");
        if (TextUtils.isEmpty(inputValue)) {
            // investAmount still holds the previous amount here, because it is reset to 0 only
            // afterwards; clearing a field that held more than a positive balance calls
            // updateBalanceView(true) and replays the tip.
            if (this.activity.balance.doubleValue() > 0.0 && this.activity.investAmount.doubleValue() > this.activity.balance.doubleValue()) {
                this.activity.updateBalanceView(true);
                this.activity.animateTip(this.activity.useBalance);
            }
            this.activity.investAmount = new BigDecimal("0");
            this.activity.buyButton.setText("购买");
        } else if (inputValue.equals("0")) {
            this.activity.amountInput.setText("");
        } else if (inputValue.equals(".")) {
            this.activity.amountInput.setText("");
            Toast.makeText(this.activity, "购买金额不能为小数，请重新输入", Toast.LENGTH_SHORT).show();
        } else if (inputValue.contains(".")) {
            // Splitting on the escaped dot and joining the pieces drops every point, so "12.5"
            // becomes "125"; the setText below re-enters this watcher with those digits.
            String[] pieces = inputValue.split("\\.");
            String joined = "";
            for (int i = 0; i < pieces.length; i++) {
                joined = joined + pieces[i];
            }
            this.activity.amountInput.setText(joined);
            this.activity.amountInput.setSelection(joined.length());
            Toast.makeText(this.activity, "购买金额不能为小数，请重新输入", Toast.LENGTH_SHORT).show();
        } else {
            try {
                // Locale.US makes the grouping separator a comma, the same character stripped at
                // the top.
                NumberFormat formatter = NumberFormat.getNumberInstance(Locale.US);
                String groupedValue = formatter.format(Double.valueOf(inputValue));
                // setText re-enters this watcher. For "12345", the first pass sets groupingWritten,
                // writes "12,345" and returns. The re-entry then clears
                // the flag and runs the checks below.
                if (!this.activity.groupingWritten && !String.valueOf(inputValue.charAt(inputValue.length() - 1)).equals(".")) {
                    this.activity.groupingWritten = true;
                    this.activity.amountInput.setText(groupedValue);
                    this.activity.amountInput.setSelection(this.activity.amountInput.length());
                    return;
                }
                this.activity.groupingWritten = false;
            } catch (Exception e) {
                Toast.makeText(this.activity, e.getMessage(), Toast.LENGTH_SHORT).show();
            }
            // Until the product data has loaded there is no known user limit.
            String maxBuy = this.activity.productDaily != null ? this.activity.productDaily.getUserMaxAmount() : null;
            // A missing limit gives max 0, which the check below treats as no limit at all.
            double max = maxBuy != null ? Double.valueOf(maxBuy).doubleValue() : 0.0;
            // Any fraction is truncated.
            this.activity.investAmount = new BigDecimal(inputValue).setScale(0, BigDecimal.ROUND_DOWN);
            // Over a positive limit, the field is overwritten with the truncated limit, which
            // re-enters the watcher. A limit that truncates to 0 writes "0", and the re-entry
            // clears it through the "0" branch, so the cursor is not moved.
            if (this.activity.investAmount.doubleValue() > max && max > 0.0) {
                BigDecimal bigMax = new BigDecimal(maxBuy).setScale(0, BigDecimal.ROUND_DOWN);
                Toast.makeText(this.activity, "您当前持有随心宝份额已达最高限额", Toast.LENGTH_SHORT).show();
                this.activity.amountInput.setText(bigMax.toString());
                if (!"0".equals(bigMax.toString())) {
                    this.activity.amountInput.setSelection(this.activity.amountInput.length());
                }
            } else {
                this.activity.updateBuyButton();
                // The balance view changes only on a state change. An amount within the balance
                // while marked insufficient and not using it calls updateBalanceView(true); an
                // amount above the balance while using it calls updateBalanceView(false).
                if (this.activity.investAmount.doubleValue() <= this.activity.balance.doubleValue() && this.activity.insufficientBalance && !this.activity.useBalance) {
                    this.activity.updateBalanceView(true);
                    this.activity.animateTip(this.activity.useBalance);
                } else if (this.activity.investAmount.doubleValue() > this.activity.balance.doubleValue() && !this.activity.insufficientBalance && this.activity.useBalance) {
                    this.activity.updateBalanceView(false);
                    this.activity.animateTip(this.activity.useBalance);
                }
            }
        }
    }

    @Override // android.text.TextWatcher
    public void afterTextChanged(Editable s) {
    }
}
