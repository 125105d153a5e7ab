/*
 * Handles a dialog button by closing IdentifyBuyTrialActivity. The dialog and the button that
 * fired it are both ignored.
 */
package com.solvovia.itoumi.module.identify;

import android.content.DialogInterface;

/**
 * “放弃”: leaves the purchase.
 */
class IdentifyBuyTrialDialogListener implements DialogInterface.OnClickListener {
    final IdentifyBuyTrialActivity activity;

    IdentifyBuyTrialDialogListener(IdentifyBuyTrialActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only ends the screen; this handler sends no request and reports no event.
        activity.finish();
    }
}
