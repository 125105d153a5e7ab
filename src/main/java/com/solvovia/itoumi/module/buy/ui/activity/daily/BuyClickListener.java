/*
 * Validates a buy tap in a fixed order: empty amount, minimum, single-order maximum, user maximum,
 * then agreement consent. The first failure is shown as a toast. When all pass, the purchase
 * request goes out if the amount is within the bank card limit or the balance is used; otherwise a
 * dialog offers a top-up or changing the amount.
 */
package com.solvovia.itoumi.module.buy.ui.activity.daily;

import android.view.View;
import android.widget.Toast;

import cn.dranevex.itoumi.bean.EventStatus;

import com.solvovia.itoumi.tools.KeyboardUtils;

class BuyClickListener implements View.OnClickListener {
    final BuyDailyActivity activity;

    BuyClickListener(BuyDailyActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        if (this.activity.isAmountEmpty()) {
            Toast.makeText(this.activity, "请输入购买份额", Toast.LENGTH_LONG).show();
        } else if (this.activity.isBelowMin()) {
            Toast.makeText(this.activity, "购买份额不能小于最小认购份额", Toast.LENGTH_LONG).show();
        } else if (this.activity.isAboveMax()) {
            // maxBuy stays empty until productDaily has loaded, and the toast then shows no
            // figure.
            String maxBuy = "";
            if (this.activity.productDaily != null) {
                maxBuy = this.activity.productDaily.getMaxAmount();
            }
            Toast.makeText(this.activity, "购买份额不能大于单笔" + maxBuy + "最大购买份额", Toast.LENGTH_LONG).show();
        } else if (this.activity.isAboveUserMax()) {
            Toast.makeText(this.activity, "购买份额不能大于当前可购买份额", Toast.LENGTH_LONG).show();
        } else if (!this.activity.isAgreementChecked()) {
            Toast.makeText(this.activity, "请您先同意服务协议", Toast.LENGTH_LONG).show();
        } else if (!this.activity.exceedsBankLimit() || this.activity.useBalance) {
            // The keyboard is hidden before request type 2 is sent; the event tracks the field
            // text as displayed, commas included.
            KeyboardUtils.hideKeyboard(this.activity);
            this.activity.sendRequest(2);
            String amountStr = this.activity.amountInput.getText().toString().trim();
            this.activity.trackEvent(EventStatus.CLICK, "", amountStr);
        } else {
            this.activity.showConfirmDialog("购买金额大于银行卡支付限额，您可分次充值到账户再进行支付，或修改购买金额。", " 账户充值", "修改金额");
        }
    }
}
