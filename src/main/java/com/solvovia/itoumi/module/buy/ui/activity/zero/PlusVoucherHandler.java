/*
 * Adds up the selected vouchers again and refreshes the voucher row, expected income, balance
 * state and pay button. It only handles a message whose what equals the activity's pendingCount
 * and ignores any other. The selected list and the amount are static fields of
 * BuyZeroPlusActivity.
 */
package com.solvovia.itoumi.module.buy.ui.activity.zero;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.solvovia.itoumi.bean_v2.VoucherBean;
import com.solvovia.itoumi.tools.WanAmountFormat;

class PlusVoucherHandler extends Handler {
    final BuyZeroPlusActivity activity;

    PlusVoucherHandler(BuyZeroPlusActivity activity) {
        this.activity = activity;
    }

    public void handleMessage(Message message) {
        if (message.what == activity.pendingCount) {
            if (BuyZeroPlusActivity.selectedVouchers.size() > 0) {
                // The total restarts at zero on each run, so a repeated message does not count the
                // same vouchers twice.
                activity.voucherTotal = 0;
                for (int i = 0; i < BuyZeroPlusActivity.selectedVouchers.size(); i++) {
                    VoucherBean voucherBean = BuyZeroPlusActivity.selectedVouchers.get(i);
                    // Gift values are cut to whole numbers. For example, 50 and 100.5 give 150. A
                    // non-numeric value throws NumberFormatException.
                    activity.voucherTotal += Double.valueOf(voucherBean.getGiftValue()).intValue();
                }
            } else {
                activity.voucherTotal = 0;
            }
            // Below the minimum amount, the voucher row goes back to its prompt and the income is
            // hidden, but voucherTotal keeps the new sum.
            if (BuyZeroPlusActivity.amount.doubleValue() < activity.minAmount.doubleValue()) {
                activity.voucherUsedText.setVisibility(View.GONE);
                activity.voucherText.setText("请选择代金券");
                activity.voucherText.setTextColor(-2761498);
                activity.expectedIncomeText.setVisibility(View.INVISIBLE);
            } else {
                activity.expectedIncomeText.setVisibility(View.VISIBLE);
                // The voucher text is set only when the ratio and max amount are non-zero and
                // voucherCount is positive; otherwise the earlier text stays.
                if (!(activity.ticketAmountRatio.intValue() == 0 || activity.ticketMaxAmount.intValue() == 0 || activity.voucherCount.intValue() <= 0)) {
                    activity.voucherUsedText.setVisibility(View.VISIBLE);
                    activity.voucherText.setText(WanAmountFormat.formatAmountText(String.valueOf(activity.voucherTotal)) + "元代金券");
                    activity.voucherText.setTextColor(Color.parseColor("#ff8800"));
                }
            }
            // Both refreshes run on every handled message, whichever branch was taken.
            activity.updateBalanceState();
            activity.updatePayButton();
        }
    }
}
