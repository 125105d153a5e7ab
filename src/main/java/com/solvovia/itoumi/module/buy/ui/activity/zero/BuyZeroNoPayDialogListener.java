/*
 * Opens the unpaid-order screen for the first order in the activity's unpaid list when a dialog
 * button is pressed.
 */
package com.solvovia.itoumi.module.buy.ui.activity.zero;

import android.content.DialogInterface;

import com.solvovia.itoumi.bean_v2.BuyZeroInfoBean;
import com.solvovia.itoumi.module.center.CenterNoPayZeroActivity;

class BuyZeroNoPayDialogListener implements DialogInterface.OnClickListener {
    final BuyZeroActivity activity;

    BuyZeroNoPayDialogListener(BuyZeroActivity buyZeroActivity) {
        this.activity = buyZeroActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Index 0 is taken directly, so the list must hold at least one order when the button is
        // pressed.
        BuyZeroInfoBean noPayOrder = activity.noPayList.getZeroNoPayList().get(0);
        CenterNoPayZeroActivity.launchWithBuyZeroInfo(activity, noPayOrder);
    }
}
