/*
 * Recomputes the fee and the amount received on every edit of the compute screen's amount field,
 * reading maxAmount and feeRate from BuyRealizeComputeActivity and writing receiveView and
 * feeView.
 */
package com.solvovia.itoumi.module.buy.ui.activity.realize;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.solvovia.itoumi.tools.MoneyFormat;

class ComputeAmountTextWatcher implements TextWatcher{
    final BuyRealizeComputeActivity outerActivity;

    ComputeAmountTextWatcher(BuyRealizeComputeActivity outerActivity){
        this.outerActivity = outerActivity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // nothing to do here
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before,
                              int count) {

        // Reads the field's current text rather than s; empty or unparseable input shows zero in
        // both views.
        String result = outerActivity.amountInput.getText().toString();
        if (TextUtils.isEmpty(result)) {
            outerActivity.receiveView.setText("0元");
            outerActivity.feeView.setText("手续费0元");
        } else {
            double cashNum;
            try {
                cashNum = java.lang.Double.valueOf(result);
            } catch (NumberFormatException e) {
                outerActivity.receiveView.setText("0元");
                outerActivity.feeView.setText("手续费0元");
                return;
            }
            // Caps the value at maxAmount and writes it back, so maxAmount 10629.92 and input
            // 20000 give 10629.92; setText fires this watcher again with the capped text.
            if (cashNum > outerActivity.maxAmount) {
                cashNum = outerActivity.maxAmount;
                outerActivity.amountInput.setText("" + cashNum);
                outerActivity.amountInput.setSelection(outerActivity.amountInput.length());

            }
            // 小数最多保留两位
            String[] parts = result.split("\\.");
            // Cuts the part after the dot to two digits without rounding, so "12.345" becomes
            // "12.34"; setText re-enters the watcher, which recomputes from the shortened text.
            if (2 == parts.length && 2 < parts[1].length()) {
                String twoDecimals = parts[1].substring(0, 2);
                result = parts[0] + "." + twoDecimals;
                outerActivity.amountInput.setText(result);
                outerActivity.amountInput.setSelection(outerActivity.amountInput.length());
            }

            // feeRate is a percentage: 1000 at 0.5 gives a fee of 5 and 995 received.
            double feeNum = cashNum * outerActivity.feeRate / 100;
            double receiveNum = cashNum - feeNum;
            // Zero input, or a fee rate of 100 or more, shows 0 rather than a negative amount.
            if (receiveNum <= 0) {
                outerActivity.receiveView.setText("0元");
            } else {
                outerActivity.receiveView.setText(MoneyFormat
                        .formatDoubleMoney(receiveNum) + "元");
            }
            outerActivity.feeView.setText("手续费" + MoneyFormat.formatDoubleMoney(feeNum)
                    + "元");
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        // nothing to do here
    }
}
