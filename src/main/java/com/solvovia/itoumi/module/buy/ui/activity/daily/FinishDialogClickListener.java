/*
 * Finishes BuyDailyActivity when the dialog button it is attached to is pressed, whatever the
 * button or dialog.
 */
package com.solvovia.itoumi.module.buy.ui.activity.daily;

import android.content.DialogInterface;

class FinishDialogClickListener implements DialogInterface.OnClickListener {
    final BuyDailyActivity activity;

    FinishDialogClickListener(BuyDailyActivity activity) {
        this.activity = activity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialog, int which) {
        this.activity.finish();
    }
}
