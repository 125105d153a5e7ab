/*
 * Handles a dialog button by opening the unpaid-zero center for the first entry of the activity's
 * unpaid list.
 */
package com.solvovia.itoumi.module.identify;

import android.content.DialogInterface;

import com.solvovia.itoumi.module.center.CenterNoPayZeroActivity;

class CenterNoPayZeroListener implements DialogInterface.OnClickListener {
    final IdentifyBuyZeroPlusActivity activity;

    CenterNoPayZeroListener(IdentifyBuyZeroPlusActivity outer) {
        this.activity = outer;
    }

    public void onClick(DialogInterface dialog, int which) {
        // Only index 0 is read, so the list must hold at least one entry when the button is
        // pressed.
        CenterNoPayZeroActivity.launchWithBuyZeroInfo(activity, this.activity.noPayList.getZeroNoPayList().get(0));
    }

}
