/*
 * Cancel button handler of the withdraw confirmation dialog on CenterDailyPlusActivity. Its click
 * does nothing, so cancelling starts no withdraw request.
 */
package com.solvovia.itoumi.module.center;

import android.content.DialogInterface;

class CenterDailyPlusWithdrawCancelListener implements DialogInterface.OnClickListener {

    final CenterDailyPlusWithdrawClickListener owner;

    CenterDailyPlusWithdrawCancelListener(CenterDailyPlusWithdrawClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int witch) {

    }

}
