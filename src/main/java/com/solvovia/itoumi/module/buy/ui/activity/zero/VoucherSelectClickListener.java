/*
 * Opens BuySelectVoucherActivity for the product, passing 108 when buyType is "bonding_buy_zero"
 * and 100 when it is "buy_zero"; any other buyType opens nothing.
 */
package com.solvovia.itoumi.module.buy.ui.activity.zero;

import android.view.View;

class VoucherSelectClickListener implements View.OnClickListener {

    final BuyZeroActivity activity;

    VoucherSelectClickListener(BuyZeroActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.buyType.equals("bonding_buy_zero")) {
            BuySelectVoucherActivity.start(activity,
                    activity.product, 108);
        } else if (activity.buyType.equals("buy_zero")) {
            BuySelectVoucherActivity.start(activity,
                    activity.product, 100);
        }
    }
}
