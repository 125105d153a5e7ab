/*
 * Continue button handler of the CenterDailyActivity withdraw dialog. It runs request 2 through
 * the owning click listener's activity, the same call made when no message is shown.
 */
package com.solvovia.itoumi.module.center;

import android.content.DialogInterface;

class CenterDailyWithdrawContinueListener implements DialogInterface.OnClickListener {

    final CenterDailyWithdrawClickListener owner;

    CenterDailyWithdrawContinueListener(CenterDailyWithdrawClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int witch) {
        owner.activity.loadData(2);
    }

}
