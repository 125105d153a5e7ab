/*
 * Cancel button handler of the CenterDailyActivity withdraw confirmation dialog. Its click does
 * nothing, so no withdraw request starts.
 */
package com.solvovia.itoumi.module.center;

import android.content.DialogInterface;

class CenterDailyWithdrawCancelListener implements DialogInterface.OnClickListener {

    final CenterDailyWithdrawClickListener owner;

    CenterDailyWithdrawCancelListener(CenterDailyWithdrawClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int witch) {

    }

}
