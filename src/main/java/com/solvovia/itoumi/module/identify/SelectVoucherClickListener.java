/*
 * Handles a click by opening voucher selection for the activity's current product, passing the
 * product and the value 109 to BuySelectVoucherActivity.start.
 */
package com.solvovia.itoumi.module.identify;

import android.view.View;

import com.solvovia.itoumi.module.buy.ui.activity.zero.BuySelectVoucherActivity;

class SelectVoucherClickListener implements View.OnClickListener {
    final IdentifyBuyZeroPlusActivity activity;

    SelectVoucherClickListener(IdentifyBuyZeroPlusActivity outer) {
        this.activity = outer;
    }

    public void onClick(View view) {
        BuySelectVoucherActivity.start(this.activity, this.activity.product, 109);
    }

}
