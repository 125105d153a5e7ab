/*
 * Dialog button listener that launches BuyVirtualActivity with request code 102, the bank card and
 * the shortfall, which is investAmount minus balanceAmount as a string; e.g. 5000 against a
 * balance of 1200 passes 3800.
 */
package com.solvovia.itoumi.module.buy.ui.activity.realize;

import android.content.DialogInterface;

import com.solvovia.itoumi.module.buy.ui.activity.virtual.BuyVirtualActivity;

class VirtualBuyDialogListener implements DialogInterface.OnClickListener {

    final BuyRealizeActivity activity;

    VirtualBuyDialogListener(BuyRealizeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        BuyVirtualActivity.launch(activity, activity.bankCard, activity.investAmount.subtract(activity.balanceAmount).toString(), 102);
    }
}
