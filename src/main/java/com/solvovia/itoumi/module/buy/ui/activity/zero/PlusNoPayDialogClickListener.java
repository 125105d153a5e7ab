/*
 * When a dialog button is pressed, opens the unpaid-order screen for the first order in the
 * purchase screen's unpaid list.
 */
package com.solvovia.itoumi.module.buy.ui.activity.zero;

import android.content.DialogInterface;

import com.solvovia.itoumi.bean_v2.BuyZeroInfoBean;
import com.solvovia.itoumi.module.center.CenterNoPayZeroActivity;

class PlusNoPayDialogClickListener implements DialogInterface.OnClickListener {
    final BuyZeroPlusActivity activity;

    PlusNoPayDialogClickListener(BuyZeroPlusActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialogInterface, int i) {
        // get(0) needs at least one entry; an empty list throws IndexOutOfBoundsException.
        BuyZeroInfoBean buyZeroInfoBean = this.activity.noPayList.getZeroNoPayList().get(0);
        CenterNoPayZeroActivity.launchWithBuyZeroInfo(this.activity, buyZeroInfoBean);
    }
}
