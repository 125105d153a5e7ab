package com.solvovia.itoumi.module.identify;

import android.view.View;

/**
 * The close mark asks before the purchase is given up.
 */
class IdentifyBuyTrialSubmitListener implements View.OnClickListener {
    final IdentifyBuyTrialActivity activity;

    IdentifyBuyTrialSubmitListener(IdentifyBuyTrialActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.confirmAbandon();
    }
}
