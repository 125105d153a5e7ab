/*
 * Finishes the payment card list screen on click, with the same effect as its back listener.
 */
package com.solvovia.itoumi.module.bankcard;

import android.view.View;

class BankcardMyPaymentCloseListener implements View.OnClickListener{
    final BankcardMyPaymentActivity activity;

    BankcardMyPaymentCloseListener(BankcardMyPaymentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
