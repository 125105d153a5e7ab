/*
 * Finishes CenterDailyTransacFlowActivity when the bound view is clicked.
 */
package com.solvovia.itoumi.module.center;

import android.view.View;

class CenterDailyTransacFlowBackListener implements View.OnClickListener {

    final CenterDailyTransacFlowActivity activity;

    CenterDailyTransacFlowBackListener(CenterDailyTransacFlowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }

}
