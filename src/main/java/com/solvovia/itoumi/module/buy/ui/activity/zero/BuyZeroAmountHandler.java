/*
 * Recomputes the voucher total and refreshes the purchase screen's voucher, discount and income
 * views when a message arrives on the owning activity's handler. It reads the static
 * selected-voucher list and total amount that the voucher selection screen fills, writes
 * voucherTotal back onto the activity, and then asks the activity to refresh its balance state and
 * buy button, in that order.
 */
package com.solvovia.itoumi.module.buy.ui.activity.zero;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.solvovia.itoumi.bean_v2.VoucherBean;
import com.solvovia.itoumi.tools.WanAmountFormat;

class BuyZeroAmountHandler extends Handler {
    final BuyZeroActivity activity;

    BuyZeroAmountHandler(BuyZeroActivity buyZeroActivity) {
        this.activity = buyZeroActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        // The message code is compared with the activity's current pendingVoucherCount value, so a
        // sender must post with that exact what, or nothing at all is updated.
        if (msg.what == activity.pendingVoucherCount) {
            if (BuyZeroActivity.selectedVouchers.size() > 0) {
                activity.voucherTotal = 0;
                for (int i = 0; i < BuyZeroActivity.selectedVouchers.size(); i++) {
                    VoucherBean voucher = BuyZeroActivity.selectedVouchers.get(i);
                    // Gift values are cut to whole yuan, so "12.5" counts as 12.
                    activity.voucherTotal += Double.valueOf(voucher.getGiftValue()).intValue();
                }
            } else {
                activity.voucherTotal = 0;
            }
            // Below minAmount the label falls back to a prompt, the discount view is removed from
            // layout (GONE), and the income view keeps its space but is hidden (INVISIBLE).
            if (BuyZeroActivity.totalAmount.doubleValue() < activity.minAmount.doubleValue()) {
                activity.voucherDiscountText.setVisibility(View.GONE);
                activity.voucherText.setText("请选择代金券");
                activity.voucherText.setTextColor(0xff009dff);
                activity.expectedIncomeText.setVisibility(View.INVISIBLE);
            } else {
                activity.expectedIncomeText.setVisibility(View.VISIBLE);
                // The voucher label is rewritten only when the ratio is nonzero and the count is
                // positive; otherwise it keeps whatever text it already had.
                if (activity.ticketRatio.doubleValue() != 0d && activity.voucherCountValue.intValue() > 0) {
                    // Only emptiness matters here, so an input made only of commas and spaces
                    // counts as empty.
                    String inputAmount = activity.amountInput.getText().toString().trim().replace(",", "");
                    if (TextUtils.isEmpty(inputAmount)) {
                        activity.voucherDiscountText.setVisibility(View.GONE);
                    } else {
                        activity.voucherDiscountText.setVisibility(View.VISIBLE);
                    }
                    activity.voucherText.setText(WanAmountFormat.formatAmountText(String.valueOf(activity.voucherTotal)) + "元代金券");
                    activity.voucherText.setTextColor(Color.parseColor("#008dfe"));
                }
            }
            activity.refreshBalanceState();
            activity.refreshBuyButton();
        }
    }
}
