/*
 * Works out how much of the purchase is still uncovered after the account balance and the
 * vouchers, and opens the virtual purchase screen with that amount.
 */
package com.solvovia.itoumi.module.buy.ui.activity.zero;

import android.content.DialogInterface;

import com.solvovia.itoumi.module.buy.ui.activity.virtual.BuyVirtualActivity;

import java.math.BigDecimal;

class BuyZeroVirtualDialogListener implements DialogInterface.OnClickListener {
    final BuyZeroActivity activity;

    BuyZeroVirtualDialogListener(BuyZeroActivity buyZeroActivity) {
        this.activity = buyZeroActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        BigDecimal voucherAmount = new BigDecimal(activity.voucherTotal);
        BigDecimal voucherLimitAmount = activity.voucherLimit;
        BigDecimal usedVoucherAmount = new BigDecimal(0);
        // Vouchers count up to voucherLimit: a total of 50 with limit 30 uses 30, a total of 20
        // uses 20, and a total of 0 uses nothing.
        if (voucherAmount.doubleValue() > 0) {
            if (voucherAmount.doubleValue() >= voucherLimitAmount.doubleValue()) {
                usedVoucherAmount = voucherLimitAmount;
            } else if (voucherAmount.doubleValue() < voucherLimitAmount.doubleValue()) {
                usedVoucherAmount = voucherAmount;
            }
        }
        // With total 1000.00, balance 200.00 and 30 in vouchers used, "770.00" is passed on.
        BigDecimal pendingHoldAmount = BuyZeroActivity.totalAmount.subtract(activity.balance).subtract(usedVoucherAmount);
        String targetAmount = pendingHoldAmount.toString();
        // buyType picks request code 108 or 100; any other buyType opens nothing.
        if (activity.buyType.equals("bonding_buy_zero")) {
            BuyVirtualActivity.launch(activity, activity.bankCard, targetAmount, 108);
        } else if (activity.buyType.equals("buy_zero")) {
            BuyVirtualActivity.launch(activity, activity.bankCard, targetAmount, 100);
        }
    }
}
