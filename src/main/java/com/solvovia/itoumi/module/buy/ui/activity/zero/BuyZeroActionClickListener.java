/*
 * Click handler that asks the given BuyZeroActivity to show its abandon dialog.
 */
package com.solvovia.itoumi.module.buy.ui.activity.zero;

import android.view.View;

class BuyZeroActionClickListener implements View.OnClickListener {

    final BuyZeroActivity activity;

    BuyZeroActionClickListener(BuyZeroActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showAbandonDialog();
    }
}
