/*
 * Calls exitPage on CenterDailyPlusActivity whenever the view it is attached to is clicked.
 */
package com.solvovia.itoumi.module.center;

import android.view.View;

class CenterDailyPlusActionListener implements View.OnClickListener {

    final CenterDailyPlusActivity activity;

    CenterDailyPlusActionListener(CenterDailyPlusActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.exitPage();
    }

}
