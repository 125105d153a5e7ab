/*
 * Click listener that calls goBack on the daily activity it was constructed with, whatever view
 * was tapped.
 */
package com.solvovia.itoumi.module.center;

import android.view.View;

/**
 * 返回
 */
class CenterDailyClickListener implements View.OnClickListener {
    private final CenterDailyActivity activity;

    CenterDailyClickListener(CenterDailyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.goBack();
    }

}
