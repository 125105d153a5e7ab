/*
 * Handles a dialog button. It works out what the user still owes after the account balance and a
 * capped voucher deduction, then opens the virtual purchase screen with that amount as text.
 */
package com.solvovia.itoumi.module.identify;

import android.content.DialogInterface;

import com.solvovia.itoumi.module.buy.ui.activity.virtual.BuyVirtualActivity;

import java.math.BigDecimal;

class BuyVirtualClickListener implements DialogInterface.OnClickListener {
    final IdentifyBuyZeroPlusActivity activity;

    BuyVirtualClickListener(IdentifyBuyZeroPlusActivity outer) {
        this.activity = outer;
    }

    public void onClick(DialogInterface dialog, int which) {
        BigDecimal voucherTotal = new BigDecimal(this.activity.voucherTotal);
        BigDecimal voucherCap = this.activity.voucherLimit;
        BigDecimal deduction;
        // The deduction is voucherTotal capped at voucherLimit. With total 30 and limit 20 the
        // deduction is 20. With total 10 and limit 20 it is 10. A total of 0 or below gives 0.
        if (voucherTotal.doubleValue() > 0.0d && voucherTotal.doubleValue() >= voucherCap.doubleValue()) {
            deduction = voucherCap;
        } else if (voucherTotal.doubleValue() <= 0.0d || voucherTotal.doubleValue() >= voucherCap.doubleValue()) {
            deduction = new BigDecimal(0);
        } else {
            deduction = voucherTotal;
        }
        // The amount owed is amount minus balance minus deduction. For example, 100 − 30 − 20
        // gives "50" from BigDecimal.toString(). The same value 109 is passed here and in
        // SelectVoucherClickListener.
        BuyVirtualActivity.launch(this.activity, this.activity.bankCard, IdentifyBuyZeroPlusActivity.amount.subtract(this.activity.balance).subtract(deduction).toString(), 109);
    }

}
