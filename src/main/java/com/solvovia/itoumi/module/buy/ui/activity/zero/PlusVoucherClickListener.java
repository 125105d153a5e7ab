/*
 * Opens BuySelectVoucherActivity for the current product on click and passes 101 along.
 */
package com.solvovia.itoumi.module.buy.ui.activity.zero;

import android.view.View;

class PlusVoucherClickListener implements View.OnClickListener {
    final BuyZeroPlusActivity activity;

    PlusVoucherClickListener(BuyZeroPlusActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        BuySelectVoucherActivity.start(this.activity, this.activity.product, 101);
    }
}
