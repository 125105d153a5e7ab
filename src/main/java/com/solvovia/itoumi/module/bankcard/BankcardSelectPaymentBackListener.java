/*
 * Closes the payment bank picker when its back control is clicked, by finishing the activity given
 * at construction.
 */
package com.solvovia.itoumi.module.bankcard;

import android.view.View;

class BankcardSelectPaymentBackListener implements View.OnClickListener{
    final BankcardSelectPaymentActivity activity;

    BankcardSelectPaymentBackListener(BankcardSelectPaymentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
