/*
 * Finishes CenterNoPayCashActivity on click, closing the page.
 */
package com.solvovia.itoumi.module.center;

import android.view.View;

class CenterNoPayCashBackListener implements View.OnClickListener {

    final CenterNoPayCashActivity activity;

    CenterNoPayCashBackListener(CenterNoPayCashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }

}
