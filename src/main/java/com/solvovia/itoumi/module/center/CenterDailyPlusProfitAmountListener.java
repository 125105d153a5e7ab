/*
 * Opens CenterDailyProfitAmountActivity on click, handing it the daily list bean already loaded by
 * CenterDailyPlusActivity.
 */
package com.solvovia.itoumi.module.center;

import android.view.View;

class CenterDailyPlusProfitAmountListener implements View.OnClickListener {

    final CenterDailyPlusActivity activity;

    CenterDailyPlusProfitAmountListener(CenterDailyPlusActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        CenterDailyProfitAmountActivity.start(activity, activity.dailyListBean);
    }

}
