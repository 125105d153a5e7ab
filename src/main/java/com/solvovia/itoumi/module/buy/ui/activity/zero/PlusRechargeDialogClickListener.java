/*
 * Works out how much to recharge and opens BuyVirtualActivity with that amount as a string. The
 * amount is the purchase amount minus the balance minus the voucher deduction.
 */
package com.solvovia.itoumi.module.buy.ui.activity.zero;

import android.content.DialogInterface;

import com.solvovia.itoumi.module.buy.ui.activity.virtual.BuyVirtualActivity;

import java.math.BigDecimal;

class PlusRechargeDialogClickListener implements DialogInterface.OnClickListener {
    final BuyZeroPlusActivity activity;

    PlusRechargeDialogClickListener(BuyZeroPlusActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialogInterface, int i) {
        BigDecimal voucherTotal = new BigDecimal(this.activity.voucherTotal);
        BigDecimal deduction = this.activity.voucherLimit;
        BigDecimal zero = new BigDecimal(0);
        // The deducted voucher amount is capped by the voucher limit
        if (!(voucherTotal.doubleValue() > 0.0d) || !(voucherTotal.doubleValue() >= deduction.doubleValue())) {
            if (voucherTotal.doubleValue() > 0.0d && voucherTotal.doubleValue() < deduction.doubleValue()) {
                deduction = voucherTotal;
            } else {
                deduction = zero;
            }
        }
        BuyVirtualActivity.launch(this.activity, this.activity.bankCard, BuyZeroPlusActivity.amount.subtract(this.activity.balance).subtract(deduction).toString(), 101);
    }
}
