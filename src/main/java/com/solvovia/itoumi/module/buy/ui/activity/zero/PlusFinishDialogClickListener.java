/*
 * Dialog button handler that closes the purchase screen; it does not check which button was
 * pressed.
 */
package com.solvovia.itoumi.module.buy.ui.activity.zero;

import android.content.DialogInterface;

class PlusFinishDialogClickListener implements DialogInterface.OnClickListener {
    final BuyZeroPlusActivity activity;

    PlusFinishDialogClickListener(BuyZeroPlusActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialogInterface, int i) {
        this.activity.finish();
    }
}
