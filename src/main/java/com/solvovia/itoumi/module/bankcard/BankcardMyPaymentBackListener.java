/*
 * Finishes the payment card list screen when its back control is clicked.
 */
package com.solvovia.itoumi.module.bankcard;

import android.view.View;

class BankcardMyPaymentBackListener implements View.OnClickListener{
    final BankcardMyPaymentActivity activity;

    BankcardMyPaymentBackListener(BankcardMyPaymentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
