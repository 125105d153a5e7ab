/*
 * Opens the result page's call dialog, passing a fixed number that CallDialogListener receives for
 * the confirming button.
 */
package com.solvovia.itoumi.module.buy.ui.activity.trial;

import android.view.View;

class ServiceClickListener implements View.OnClickListener {
    final BuyTrialFinishActivity activity;

    ServiceClickListener(BuyTrialFinishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showCallDialog("4000123456");
    }
}
