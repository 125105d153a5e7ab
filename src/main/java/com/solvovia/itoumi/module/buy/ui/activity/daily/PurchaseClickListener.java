/*
 * Forwards every tap to the activity's showAbandonDialog, with no checks or state changes of its
 * own.
 */
package com.solvovia.itoumi.module.buy.ui.activity.daily;

import android.view.View;

class PurchaseClickListener implements View.OnClickListener {
    final BuyDailyActivity activity;

    PurchaseClickListener(BuyDailyActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        this.activity.showAbandonDialog();
    }
}
