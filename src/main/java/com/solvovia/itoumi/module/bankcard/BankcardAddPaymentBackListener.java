/*
 * Closes the add-payment-card screen when its back control is clicked, by finishing the activity
 * passed in at construction.
 */
package com.solvovia.itoumi.module.bankcard;

import android.view.View;

class BankcardAddPaymentBackListener implements View.OnClickListener{
    final BankcardAddPaymentActivity activity;

    BankcardAddPaymentBackListener(BankcardAddPaymentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }	
}
