/*
 * When the buy button is pressed, runs the purchase screen's checks in a fixed order and stops at
 * the first failure with a toast. The checks are: no amount, below the minimum, above the maximum,
 * vouchers over the limit, and agreement not checked.
 */
package com.solvovia.itoumi.module.buy.ui.activity.zero;

import android.view.View;
import android.widget.Toast;

import cn.dranevex.itoumi.bean.EventStatus;

import com.solvovia.itoumi.tools.KeyboardUtils;
import com.solvovia.itoumi.tools.WanAmountFormat;

class PlusSubmitClickListener implements View.OnClickListener {
    final BuyZeroPlusActivity activity;

    PlusSubmitClickListener(BuyZeroPlusActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        if (this.activity.isAmountZero()) {
            Toast.makeText(this.activity, "请输入购买金额", Toast.LENGTH_LONG).show();
        } else if (this.activity.isAmountBelowMin()) {
            Toast.makeText(this.activity, "购买金额不能小于最小认购金额", Toast.LENGTH_LONG).show();
        } else if (this.activity.isAmountAboveMax()) {
            Toast.makeText(this.activity, "购买金额不能大于最大认购金额", Toast.LENGTH_LONG).show();
        } else if (this.activity.isVoucherOverLimit()) {
            Toast.makeText(this.activity, "本次交易使用的代金券金额不能超过" + WanAmountFormat.formatAmount(this.activity.voucherLimit) + "元", Toast.LENGTH_LONG).show();
        } else if (!this.activity.isAgreementChecked()) {
            Toast.makeText(this.activity, "请您先同意服务协议", Toast.LENGTH_LONG).show();
        } else if (this.activity.isOverBankLimit() && !this.activity.useBalance) {
            this.activity.showConfirmDialog("购买金额大于银行卡支付限额，您可分次充值到账户再进行支付，或修改购买金额。", " 账户充值", "修改金额");
        } else {
            // Amount to pay: purchase amount minus vouchers, computed in cents
            this.activity.trackEvent(EventStatus.CLICK, "", String.valueOf(((double) (((int) Math.round(Double.valueOf(BuyZeroPlusActivity.amount.toString()).doubleValue() * 100.0d)) - (this.activity.voucherTotal * 100))) / 100.0d));
            KeyboardUtils.hideKeyboard(this.activity);
            this.activity.requestData(2);
        }
    }
}
