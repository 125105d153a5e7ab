/*
 * Adds up the gift values of the static selectedVouchers into activity.voucherTotal, picks the
 * voucher line's text and colour from the amount and the activity's ticket settings, then has the
 * activity refresh its balance state.
 */
package com.solvovia.itoumi.module.identify;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.solvovia.itoumi.bean_v2.VoucherBean;
import com.solvovia.itoumi.tools.WanAmountFormat;

/**
 * Shows the vouchers the amount watcher picked. The watcher numbers its messages with pendingState;
 * only the latest one is acted on, so a quick run of typing shows one result.
 */
class IdentifyBuyZeroPlusVoucherHandler extends Handler {
    final IdentifyBuyZeroPlusActivity activity;

    IdentifyBuyZeroPlusVoucherHandler(IdentifyBuyZeroPlusActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what != activity.pendingState) {
            return;
        }
        activity.voucherTotal = 0;
        for (VoucherBean voucher : IdentifyBuyZeroPlusActivity.selectedVouchers) {
            // Each gift value is parsed as a double and cut toward zero before it is added, so
            // vouchers of "50.9" and "20" give a total of 70.
            activity.voucherTotal += Double.valueOf(voucher.getGiftValue()).intValue();
        }
        // When neither branch matches, the voucher text and tip keep whatever they showed before.
        if (IdentifyBuyZeroPlusActivity.amount.doubleValue() < activity.minAmount.doubleValue()) {
            activity.voucherTipText.setVisibility(View.GONE);
            activity.voucherText.setText("请选择代金券");
            activity.voucherText.setTextColor(-2761498);
        } else if (activity.ticketRatio.intValue() != 0 && activity.ticketMaxAmount.intValue() != 0
                && activity.voucherCount.intValue() > 0) {
            activity.voucherTipText.setVisibility(View.VISIBLE);
            activity.voucherText.setText(WanAmountFormat.formatAmountText(String.valueOf(activity.voucherTotal)) + "元代金券");
            activity.voucherText.setTextColor(Color.parseColor("#ff8800"));
        }
        // Runs on every message that passed the pendingState check, whichever branch was taken.
        activity.refreshBalanceState();
    }
}
