/*
 * Shows the loading indicator and reruns request 0 on click, without checking the requesting flag
 * that the pull refresh listener checks.
 */
package com.solvovia.itoumi.module.center;

import android.view.View;

class CenterDailyPlusRefreshClickListener implements View.OnClickListener {

    final CenterDailyPlusActivity activity;

    CenterDailyPlusRefreshClickListener(CenterDailyPlusActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showLoading();
        activity.loadData(0);
    }

}
