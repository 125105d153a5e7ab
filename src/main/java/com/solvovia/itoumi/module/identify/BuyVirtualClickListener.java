package com.solvovia.itoumi.module.identify;

import android.content.DialogInterface;

import com.solvovia.itoumi.module.buy.ui.activity.virtual.BuyVirtualActivity;

import java.math.BigDecimal;

class BuyVirtualClickListener implements DialogInterface.OnClickListener {
    final IdentifyBuyZeroPlusActivity activity;

    BuyVirtualClickListener(IdentifyBuyZeroPlusActivity outer) {
        this.activity = outer;
    }

    /**
     * Deducts the voucher, capped at voucherCap and floored at zero, from the amount left after
     * balance, then opens the virtual purchase screen with request code 109.
     */
    public void onClick(DialogInterface dialog, int which) {
        BigDecimal dTotalAmount = new BigDecimal(this.activity.voucherTotal);
        BigDecimal dNextVoucherValue = this.activity.voucherLimit;
        BigDecimal dPayToServer;
        // Comparisons use doubleValue(). Example: amount 1000, balance 200, voucherTotal 50, cap
        // 30 gives 30 and sends 770; with voucherTotal 20 it sends 780.
        if (dTotalAmount.doubleValue() > 0.0d && dTotalAmount.doubleValue() >= dNextVoucherValue.doubleValue()) {
            dPayToServer = dNextVoucherValue;
        } else if (dTotalAmount.doubleValue() <= 0.0d || dTotalAmount.doubleValue() >= dNextVoucherValue.doubleValue()) {
            dPayToServer = new BigDecimal(0);
        } else {
            dPayToServer = dTotalAmount;
        }
        BuyVirtualActivity.launch(this.activity, this.activity.bankCard, IdentifyBuyZeroPlusActivity.amount.subtract(this.activity.balance).subtract(dPayToServer).toString(), 109);
    }

}
