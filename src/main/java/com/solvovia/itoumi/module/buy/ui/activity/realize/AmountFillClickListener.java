/*
 * Click listener that fills the amount field with the remaining purchasable amount.
 */
package com.solvovia.itoumi.module.buy.ui.activity.realize;

import android.view.View;

class AmountFillClickListener implements View.OnClickListener {

    final BuyRealizeActivity activity;

    AmountFillClickListener(BuyRealizeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.amountEdit.setText(activity.remainAmount.toString());
        // Moves the cursor to the end; the setText above fires the amount watcher, which validates
        // the filled value.
        activity.amountEdit.setSelection(activity.amountEdit.length());
    }
}
