/*
 * Finishes the pending daily-plus order activity when the view it listens on is clicked.
 */
package com.solvovia.itoumi.module.center;

import android.view.View;

class CenterNoPayDailyPlusCloseListener implements View.OnClickListener {
    final CenterNoPayDailyPlusActivity activity;

    CenterNoPayDailyPlusCloseListener(CenterNoPayDailyPlusActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
