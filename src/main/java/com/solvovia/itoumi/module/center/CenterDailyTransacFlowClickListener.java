/*
 * Click listener that opens the transaction flow screen through its static start method, passing
 * the daily activity and its dailyList.
 */
package com.solvovia.itoumi.module.center;

import android.view.View;

class CenterDailyTransacFlowClickListener implements View.OnClickListener {
    private final CenterDailyActivity activity;

    CenterDailyTransacFlowClickListener(CenterDailyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        CenterDailyTransacFlowActivity.start(this.activity, this.activity.dailyList);
    }

}
