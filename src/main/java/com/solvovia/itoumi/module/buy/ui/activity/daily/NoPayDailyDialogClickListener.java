/*
 * Opens the unpaid order screen for the first order in the activity's unpaid list when the dialog
 * button is pressed. Because it reads get(0), the list must hold at least one order when this
 * runs.
 */
package com.solvovia.itoumi.module.buy.ui.activity.daily;

import android.content.DialogInterface;

import com.solvovia.itoumi.module.center.CenterNoPayDailyActivity;

class NoPayDailyDialogClickListener implements DialogInterface.OnClickListener {
    final BuyDailyActivity activity;

    NoPayDailyDialogClickListener(BuyDailyActivity activity) {
        this.activity = activity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialog, int which) {
        CenterNoPayDailyActivity.launchWithDailyInfo(this.activity, this.activity.noPayList.getRaDailyNoPayList().get(0));
    }
}
