/*
 * Opens the add-payment-card screen on click, passing this list screen's from value unchanged to
 * BankcardAddPaymentActivity.start.
 */
package com.solvovia.itoumi.module.bankcard;

import android.view.View;

class BankcardMyPaymentAddListener implements View.OnClickListener{
    final BankcardMyPaymentActivity activity;

    BankcardMyPaymentAddListener(BankcardMyPaymentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        BankcardAddPaymentActivity.start(activity, activity.from);
    }
}
