/*
 * Reloads the daily screen by calling its dispatchRequest with 0 whenever the attached view is
 * clicked.
 */
package com.solvovia.itoumi.module.center;

import android.view.View;

class CenterNoPayDailyRefreshListener implements View.OnClickListener {
    final CenterNoPayDailyActivity activity;

    CenterNoPayDailyRefreshListener(CenterNoPayDailyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.dispatchRequest(0);
    }
}
