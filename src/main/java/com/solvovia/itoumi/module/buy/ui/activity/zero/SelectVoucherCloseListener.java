/*
 * Closes the voucher selection screen when clicked, without writing any selection back to the
 * purchase screens.
 */
package com.solvovia.itoumi.module.buy.ui.activity.zero;

import android.view.View;

class SelectVoucherCloseListener implements View.OnClickListener {
    final BuySelectVoucherActivity activity;

    SelectVoucherCloseListener(BuySelectVoucherActivity buySelectVoucherActivity) {
        this.activity = buySelectVoucherActivity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
