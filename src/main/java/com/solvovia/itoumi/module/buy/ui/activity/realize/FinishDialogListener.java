/*
 * Dialog button listener that finishes the purchase screen whichever button it is attached to,
 * since which is ignored.
 */
package com.solvovia.itoumi.module.buy.ui.activity.realize;

import android.content.DialogInterface;

class FinishDialogListener implements DialogInterface.OnClickListener {

    final BuyRealizeActivity activity;

    FinishDialogListener(BuyRealizeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
