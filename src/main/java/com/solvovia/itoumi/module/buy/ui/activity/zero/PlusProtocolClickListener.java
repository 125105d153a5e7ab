/*
 * Opens BuyProtocolActivity for the purchase screen's current product on click; no state changes.
 */
package com.solvovia.itoumi.module.buy.ui.activity.zero;

import android.view.View;

import com.solvovia.itoumi.module.buy.ui.activity.BuyProtocolActivity;

class PlusProtocolClickListener implements View.OnClickListener {
    final BuyZeroPlusActivity activity;

    PlusProtocolClickListener(BuyZeroPlusActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        BuyProtocolActivity.start(this.activity, this.activity.product);
    }
}
