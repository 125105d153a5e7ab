package com.solvovia.itoumi.module.buy.ui.activity.zero;

import android.content.DialogInterface;

import com.solvovia.itoumi.module.buy.ui.activity.virtual.BuyVirtualActivity;

import java.math.BigDecimal;

/**
 * Opens the recharge screen for the shortfall.
 */
class PlusRechargeDialogClickListener implements DialogInterface.OnClickListener {
    final BuyZeroPlusActivity activity;

    PlusRechargeDialogClickListener(BuyZeroPlusActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialogInterface, int i) {
        BigDecimal bigDecimal = new BigDecimal(this.activity.voucherTotal);
        BigDecimal bigDecimal2 = this.activity.voucherLimit;
        BigDecimal bigDecimal3 = new BigDecimal(0);
        // The deducted voucher amount is capped by the voucher limit
        if (!(bigDecimal.doubleValue() > 0.0d) || !(bigDecimal.doubleValue() >= bigDecimal2.doubleValue())) {
            if (bigDecimal.doubleValue() > 0.0d && bigDecimal.doubleValue() < bigDecimal2.doubleValue()) {
                bigDecimal2 = bigDecimal;
            } else {
                bigDecimal2 = bigDecimal3;
            }
        }
        // Example: amount 1000, balance 200, deduction 50, recharge 750.
        BuyVirtualActivity.launch(this.activity, this.activity.bankCard, BuyZeroPlusActivity.amount.subtract(this.activity.balance).subtract(bigDecimal2).toString(), 101);
    }
}
