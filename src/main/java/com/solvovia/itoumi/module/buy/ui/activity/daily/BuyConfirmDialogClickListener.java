/*
 * Handles the top-up choice in the bank limit dialog by opening BuyVirtualActivity with the
 * shortfall, investAmount minus balance, and a request code chosen by buyType. For example, 5000
 * against a balance of 1200 passes "3800". A buyType other than the two checked opens nothing.
 */
package com.solvovia.itoumi.module.buy.ui.activity.daily;

import android.content.DialogInterface;

import com.solvovia.itoumi.module.buy.ui.activity.virtual.BuyVirtualActivity;

class BuyConfirmDialogClickListener implements DialogInterface.OnClickListener {
    final BuyDailyActivity activity;

    BuyConfirmDialogClickListener(BuyDailyActivity activity) {
        this.activity = activity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialog, int which) {
        String investAmountStr = this.activity.investAmount.subtract(this.activity.balance).toString().trim();
        if (this.activity.buyType.equals("bonding_buy_daily")) {
            BuyVirtualActivity.launch(this.activity, this.activity.bankCard, investAmountStr, 111);
        } else if (this.activity.buyType.equals("buy_daily")) {
            BuyVirtualActivity.launch(this.activity, this.activity.bankCard, investAmountStr, 102);
        }
    }
}
