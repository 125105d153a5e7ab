/*
 * Opens the product's present URL in WebPageActivity with request code 114. productBean must
 * already be set, since its getter is called without a check.
 */
package com.solvovia.itoumi.module.buy.ui.activity.daily;

import android.view.View;

import com.solvovia.itoumi.module.other.WebPageActivity;

class PresentUrlClickListener implements View.OnClickListener {
    final BuyDailyGetCashActivity activity;

    PresentUrlClickListener(BuyDailyGetCashActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        String presentUrl = this.activity.productBean.getPresentUrl();
        WebPageActivity.launch(this.activity, presentUrl, 114);
    }
}
