/*
 * Handles the button that passes the activity's noPayList on to CenterNoPayListActivity and then
 * closes the check screen.
 */
package com.solvovia.itoumi.module.identify;

import android.content.DialogInterface;

import com.solvovia.itoumi.module.center.CenterNoPayListActivity;

/**
 * “去看看”: opens the unpaid orders, then closes the check screen.
 */
class IdentifyVerDialogListener implements DialogInterface.OnClickListener {
    final IdentifyVerActivity activity;

    IdentifyVerDialogListener(IdentifyVerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        CenterNoPayListActivity.start(activity, activity.noPayList);
        // Finishing the check screen takes it off the back stack, so Back from the list skips it.
        activity.finish();
    }
}
