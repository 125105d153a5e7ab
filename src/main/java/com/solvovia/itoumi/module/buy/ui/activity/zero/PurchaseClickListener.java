/*
 * Checks a purchase before moving on, in a fixed order. The checks are: empty amount, below
 * minimum, above maximum, the voucher check, agreement not ticked, and over the card's single
 * limit without balance. The first check that fails shows its message and stops. When all pass,
 * the cash amount is computed, a CLICK event is tracked, the keyboard is hidden and runStep(2) is
 * called.
 */
package com.solvovia.itoumi.module.buy.ui.activity.zero;

import android.view.View;
import android.widget.Toast;

import cn.dranevex.itoumi.bean.EventStatus;

import com.solvovia.itoumi.tools.KeyboardUtils;
import com.solvovia.itoumi.tools.WanAmountFormat;

class PurchaseClickListener implements View.OnClickListener {

    final BuyZeroActivity activity;

    PurchaseClickListener(BuyZeroActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        if (activity.isAmountEmpty()) {
            Toast.makeText(activity, "请输入购买金额", Toast.LENGTH_LONG).show();

        } else if (activity.isBelowMinAmount()) {
            Toast.makeText(activity, "购买金额不能小于最小认购金额", Toast.LENGTH_LONG).show();

        } else if (activity.isAboveMaxAmount()) {
            Toast.makeText(activity, "购买金额不能大于最大认购金额", Toast.LENGTH_LONG).show();

        } else if (activity.isVoucherValid()) {
            Toast.makeText(activity, "本次交易使用的代金券金额不能超过" + WanAmountFormat.formatAmount(activity.voucherLimit) + "元", Toast.LENGTH_LONG).show();

        } else if (!activity.isAgreeChecked()) {
            Toast.makeText(activity, "请您先同意服务协议", Toast.LENGTH_LONG).show();

        } else if (activity.isOverSingleLimit() && !activity.useBalance) {
            activity.showConfirmDialog("购买金额大于银行卡支付限额，您可分次充值到账户再进行支付，或修改购买金额。", " 账户充值", "修改金额");

        } else {

            double totalYuan = Double.valueOf(BuyZeroActivity.totalAmount.toString());
            // Converts to cents, rounded. For example, 1000.50 becomes 100050; minus
            // a voucher of 20 (2000 cents) leaves 98050, which gives 980.5. The int cast overflows
            // above 2147483647 cents.
            int totalCents = (int) Math.round(totalYuan * 100);
            double cashCents = totalCents - activity.voucherTotal * 100;
            double cashYuan = Double.valueOf(cashCents).doubleValue() / 100;
            String cashAmount = String.valueOf(cashYuan);

            activity.trackEvent(EventStatus.CLICK, "", cashAmount);

            KeyboardUtils.hideKeyboard(activity);
            activity.runStep(2);
        }
    }
}
