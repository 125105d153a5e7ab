/*
 * Finishes the pending daily order activity whenever the view it listens on is clicked.
 */
package com.solvovia.itoumi.module.center;

import android.view.View;

class CenterNoPayDailyCloseListener implements View.OnClickListener {
    final CenterNoPayDailyActivity activity;

    CenterNoPayDailyCloseListener(CenterNoPayDailyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
