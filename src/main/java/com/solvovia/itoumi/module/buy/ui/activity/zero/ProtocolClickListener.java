/*
 * Opens BuyProtocolActivity for the activity's product, but only when the product has a purchase
 * agreement; otherwise the click does nothing.
 */
package com.solvovia.itoumi.module.buy.ui.activity.zero;

import android.view.View;

import com.solvovia.itoumi.module.buy.ui.activity.BuyProtocolActivity;

class ProtocolClickListener implements View.OnClickListener {

    final BuyZeroActivity activity;

    ProtocolClickListener(BuyZeroActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.product.getPurchaseAgreement() != null) {
            BuyProtocolActivity.start(activity, activity.product);
        }
    }
}
