/*
 * Lowers the compute screen's rate by half a percentage point per tap. It then refreshes the rate
 * label and the value from computePresentValue, clears the amount input, and shows how
 * interestAmount compares with maxAmount.
 */
package com.solvovia.itoumi.module.buy.ui.activity.realize;

import android.view.View;

import com.solvovia.itoumi.tools.MoneyFormat;

class RateDecreaseClickListener implements View.OnClickListener {

    final BuyRealizeComputeActivity activity;

    RateDecreaseClickListener(BuyRealizeComputeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // rate is a fraction shown as a percent: 0.05 shows as 5%, and one tap gives (5 - 0.5) /
        // 100 = 0.045. Taps while it is below 0.5% leave it unchanged.
        if (activity.rate * 100 >= 0.5) {
            activity.rate = (activity.rate * 100 - 0.5) / 100;
        }

        activity.rateText.setText(MoneyFormat.formatDoubleMoney(activity.rate * 100) + "%");
        activity.feeRateView.setText(MoneyFormat.formatMoneyText(activity.computePresentValue(activity.rate)));

        activity.amountInput.setText("");
        // A positive difference is shown as an increase and a negative one as a decrease by its
        // absolute value, while zero clears the label; e.g. 1200 against 1000 shows an increase of
        // 200.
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
