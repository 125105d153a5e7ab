/*
 * Opens the bank selection screen on click; the chosen bank comes back through
 * BankcardAddPaymentActivity.selectedBank rather than an activity result.
 */
package com.solvovia.itoumi.module.bankcard;

import android.view.View;

class BankcardAddPaymentOpenSelectListener implements View.OnClickListener{
    final BankcardAddPaymentActivity activity;

    BankcardAddPaymentOpenSelectListener(BankcardAddPaymentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        BankcardSelectPaymentActivity.start(activity);
    }
}
