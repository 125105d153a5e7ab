/*
 * Click handler that closes the BuyNopayZeroPasswordActivity it was built with by finishing it.
 */
package com.solvovia.itoumi.module.buy.ui.activity.zero;

import android.view.View;

class BuyNopayZeroPasswordCloseListener implements View.OnClickListener {

    final BuyNopayZeroPasswordActivity activity;

    BuyNopayZeroPasswordCloseListener(BuyNopayZeroPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
