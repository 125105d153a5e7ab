/*
 * Sends a tap on a view to the trial purchase screen's abandon confirmation dialog, so the screen
 * is not left directly.
 */
package com.solvovia.itoumi.module.buy.ui.activity.trial;

import android.view.View;

class AbandonClickListener implements View.OnClickListener {
    final BuyTrialActivity activity;

    AbandonClickListener(BuyTrialActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showAbandonDialog();
    }
}
