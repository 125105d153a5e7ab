/*
 * Finishes CenterDailyProfitAmountActivity when the bound view is clicked, closing that page.
 */
package com.solvovia.itoumi.module.center;

import android.view.View;

class CenterDailyProfitAmountBackListener implements View.OnClickListener {

    final CenterDailyProfitAmountActivity activity;

    CenterDailyProfitAmountBackListener(CenterDailyProfitAmountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }

}
