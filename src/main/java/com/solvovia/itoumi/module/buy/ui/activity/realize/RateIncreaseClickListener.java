/*
 * Raises the compute screen's rate by half a percentage point per tap. It then refreshes the rate
 * label and the value from computePresentValue, clears the amount input, and shows how
 * interestAmount compares with maxAmount.
 */
package com.solvovia.itoumi.module.buy.ui.activity.realize;

import android.view.View;

import com.solvovia.itoumi.tools.MoneyFormat;

class RateIncreaseClickListener implements View.OnClickListener {

    final BuyRealizeComputeActivity activity;

    RateIncreaseClickListener(BuyRealizeComputeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // It rises only while the shown percent is at most 50, so the highest reachable value is
        // 50.5%: 0.5 (50%) becomes (50 + 0.5) / 100 = 0.505, and later taps leave it there.
        if (activity.rate * 100 <= 50) {
            activity.rate = (activity.rate * 100 + 0.5) / 100;
        }

        activity.rateText.setText(MoneyFormat.formatDoubleMoney(activity.rate * 100) + "%");
        activity.feeRateView.setText(MoneyFormat.formatMoneyText(activity.computePresentValue(activity.rate)));

        activity.amountInput.setText("");
        // This is the same comparison as in the decrease listener: interestAmount minus maxAmount
        // is shown as an increase, a decrease, or nothing when they are equal.
        double difference = activity.interestAmount - activity.maxAmount;
        if (difference > 0) {
            activity.residualView.setText("(增加" + MoneyFormat.formatDoubleMoney(difference) + ")");
        } else if (difference < 0) {
            difference = Math.abs(difference);
            activity.residualView.setText("(减少" + MoneyFormat.formatDoubleMoney(difference) + ")");
        } else {
            activity.residualView.setText("");
        }
    }
}
