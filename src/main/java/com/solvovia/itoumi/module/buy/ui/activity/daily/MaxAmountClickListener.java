/*
 * Click handler that puts the product's maximum redeemable amount, cut to two decimals, into the
 * amount field with the cursor at its end, then asks the activity to refresh its fee display.
 */
package com.solvovia.itoumi.module.buy.ui.activity.daily;

import android.view.View;

import com.solvovia.itoumi.tools.MoneyFormat;

class MaxAmountClickListener implements View.OnClickListener {

    MaxAmountClickListener(BuyDailyGetCashActivity activity) {
        this.activity = activity;
    }

    final BuyDailyGetCashActivity activity;

    @Override
    public void onClick(View v) {
        String maxRedeemAmount = activity.productBean.getMaxRedeemAmount();
        activity.amountInput.setText(MoneyFormat.truncateTwoDecimals(maxRedeemAmount));
        activity.amountInput.setSelection(MoneyFormat.truncateTwoDecimals(maxRedeemAmount.trim()).length());
        activity.updateFeeDisplay();
    }
}
