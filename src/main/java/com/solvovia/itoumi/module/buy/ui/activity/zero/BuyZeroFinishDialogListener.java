/*
 * Closes the purchase activity when its dialog button is pressed; which button was pressed is not
 * checked.
 */
package com.solvovia.itoumi.module.buy.ui.activity.zero;

import android.content.DialogInterface;

class BuyZeroFinishDialogListener implements DialogInterface.OnClickListener {
    final BuyZeroActivity activity;

    BuyZeroFinishDialogListener(BuyZeroActivity buyZeroActivity) {
        this.activity = buyZeroActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
