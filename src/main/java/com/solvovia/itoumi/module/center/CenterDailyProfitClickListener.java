/*
 * Click listener that opens the profit amount screen through its static start method, passing the
 * daily activity and its current dailyList.
 */
package com.solvovia.itoumi.module.center;

import android.view.View;

class CenterDailyProfitClickListener implements View.OnClickListener {
    private final CenterDailyActivity activity;

    CenterDailyProfitClickListener(CenterDailyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        CenterDailyProfitAmountActivity.start(this.activity, this.activity.dailyList);
    }

}
