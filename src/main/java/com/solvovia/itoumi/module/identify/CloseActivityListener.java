/*
 * Handles a dialog button by finishing the purchase activity; the dialog and the button index are
 * not used.
 */
package com.solvovia.itoumi.module.identify;

import android.content.DialogInterface;

class CloseActivityListener implements DialogInterface.OnClickListener {
    final IdentifyBuyZeroPlusActivity activity;

    CloseActivityListener(IdentifyBuyZeroPlusActivity outer) {
        this.activity = outer;
    }

    public void onClick(DialogInterface dialog, int which) {
        this.activity.finish();
    }

}
