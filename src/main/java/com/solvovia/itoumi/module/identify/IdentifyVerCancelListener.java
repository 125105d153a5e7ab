package com.solvovia.itoumi.module.identify;

import android.content.DialogInterface;

/**
 * “知道了”: the purchase waits for the unpaid order, so the check screen closes.
 */
class IdentifyVerCancelListener implements DialogInterface.OnClickListener {
    final IdentifyVerActivity activity;

    IdentifyVerCancelListener(IdentifyVerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
