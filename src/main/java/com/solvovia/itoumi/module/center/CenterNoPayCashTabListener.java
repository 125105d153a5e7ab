/*
 * Calls dispatchRequest(0) on CenterNoPayCashActivity whenever the bound tab view is clicked.
 */
package com.solvovia.itoumi.module.center;

import android.view.View;

class CenterNoPayCashTabListener implements View.OnClickListener {

    final CenterNoPayCashActivity activity;

    CenterNoPayCashTabListener(CenterNoPayCashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dispatchRequest(0);
    }

}
