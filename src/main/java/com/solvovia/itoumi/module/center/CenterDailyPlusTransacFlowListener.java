/*
 * Opens CenterDailyTransacFlowActivity on click with the daily list bean currently held by
 * CenterDailyPlusActivity.
 */
package com.solvovia.itoumi.module.center;

import android.view.View;

class CenterDailyPlusTransacFlowListener implements View.OnClickListener {

    final CenterDailyPlusActivity activity;

    CenterDailyPlusTransacFlowListener(CenterDailyPlusActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        CenterDailyTransacFlowActivity.start(activity, activity.dailyListBean);
    }

}
