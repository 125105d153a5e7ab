/*
 * Click listener for the cash activity: any tap calls its closeActivity, and the view argument is
 * ignored.
 */
package com.solvovia.itoumi.module.center;

import android.view.View;

class CenterCashClickListener implements View.OnClickListener {
    private final CenterCashActivity activity;

    CenterCashClickListener(CenterCashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.closeActivity();
    }

}
