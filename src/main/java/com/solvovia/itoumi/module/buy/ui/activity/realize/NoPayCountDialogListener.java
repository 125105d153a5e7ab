/*
 * Dialog button listener that sends request 4 only when getDailyNoPayCount() equals the string
 * "1"; any other value does nothing.
 */
package com.solvovia.itoumi.module.buy.ui.activity.realize;

import android.content.DialogInterface;

class NoPayCountDialogListener implements DialogInterface.OnClickListener {

    final BuyRealizeActivity activity;

    NoPayCountDialogListener(BuyRealizeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (activity.noPayCount.getDailyNoPayCount().equals("1")) {
            activity.sendRequest(4);
        }
    }
}
