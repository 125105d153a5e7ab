/*
 * Finishes BuyDailyGetCashActivity when the bound view is tapped, with no result set and no other
 * cleanup.
 */
package com.solvovia.itoumi.module.buy.ui.activity.daily;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final BuyDailyGetCashActivity activity;

    CloseClickListener(BuyDailyGetCashActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        this.activity.finish();
    }
}
