/*
 * Applies the "top up to the minimum" choice. It writes the minimum purchase amount and the
 * selected voucher count into static fields of the screen named by sourceLocation, sets that
 * screen's restore flag, and then closes the selection screen.
 */
package com.solvovia.itoumi.module.buy.ui.activity.zero;

import android.content.DialogInterface;

import com.solvovia.itoumi.module.identify.IdentifyBuyZeroPlusActivity;

import java.math.BigDecimal;

class SelectVoucherAutoFillListener implements DialogInterface.OnClickListener {
    final SelectVoucherConfirmListener confirmListener;

    SelectVoucherAutoFillListener(SelectVoucherConfirmListener selectVoucherConfirmListener) {
        this.confirmListener = selectVoucherConfirmListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Codes 100 and 108 both target BuyZeroActivity, 101 targets BuyZeroPlusActivity and 109
        // targets IdentifyBuyZeroPlusActivity; any other code writes nothing, but the screen still
        // closes.
        switch (confirmListener.activity.sourceLocation) {
            case 100:
                // The minimum is cut to two decimals with ROUND_DOWN, e.g. "1234.567" becomes
                // 1234.56; a non-numeric string throws NumberFormatException.
                BuyZeroActivity.totalAmount = new BigDecimal(confirmListener.activity.minPurchaseAmount).setScale(2, BigDecimal.ROUND_DOWN);
                BuyZeroActivity.selectedVoucherCount = new BigDecimal(confirmListener.activity.voucherCount);
                BuyZeroActivity.restoreAmountFlag = true;
                break;
            case 101:
                BuyZeroPlusActivity.amount = new BigDecimal(confirmListener.activity.minPurchaseAmount).setScale(2, BigDecimal.ROUND_DOWN);
                BuyZeroPlusActivity.zeroAmount = new BigDecimal(confirmListener.activity.voucherCount);
                BuyZeroPlusActivity.pendingInputFill = true;
                break;
            case 108:
                BuyZeroActivity.totalAmount = new BigDecimal(confirmListener.activity.minPurchaseAmount).setScale(2, BigDecimal.ROUND_DOWN);
                BuyZeroActivity.selectedVoucherCount = new BigDecimal(confirmListener.activity.voucherCount);
                BuyZeroActivity.restoreAmountFlag = true;
                break;
            case 109:
                IdentifyBuyZeroPlusActivity.amount = new BigDecimal(confirmListener.activity.minPurchaseAmount).setScale(2, BigDecimal.ROUND_DOWN);
                IdentifyBuyZeroPlusActivity.selectedVoucherCount = new BigDecimal(confirmListener.activity.voucherCount);
                IdentifyBuyZeroPlusActivity.restoreAmount = true;
                break;
        }
        // The selection screen closes whichever branch ran.
        confirmListener.activity.finish();
    }
}
