/*
 * Click listener that shows the activity's loading indicator before calling loadData(0), so the
 * indicator is already up when loading starts.
 */
package com.solvovia.itoumi.module.center;

import android.view.View;

/**
 * 重新刷新按钮
 */
class CenterDailyRefreshListener implements View.OnClickListener {
    private final CenterDailyActivity activity;

    CenterDailyRefreshListener(CenterDailyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.showLoading();
        this.activity.loadData(0);
    }

}
