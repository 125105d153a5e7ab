/*
 * Validates the purchase form when the buy button is tapped and, once every check passes, hides
 * the keyboard, sends request 2 and logs a click event carrying the amount.
 */
package com.solvovia.itoumi.module.buy.ui.activity.realize;

import android.view.View;
import android.widget.Toast;

import cn.dranevex.itoumi.bean.EventStatus;

import com.solvovia.itoumi.tools.KeyboardUtils;

class BuyClickListener implements View.OnClickListener {

    final BuyRealizeActivity activity;

    BuyClickListener(BuyRealizeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Checks run in this order and the first failure shows its toast; the limit check blocks
        // only when the balance is not in use, and then offers a top-up or an amount change
        // instead.
        if (activity.isAmountEmpty()) {
            Toast.makeText(activity, "请输入购买份额", Toast.LENGTH_LONG).show();
        } else if (activity.isBelowMinimum()) {
            Toast.makeText(activity, "购买份额不能小于最小认购份额", Toast.LENGTH_LONG).show();
        } else if (!activity.isAgreed()) {
            Toast.makeText(activity, "请您先同意服务协议", Toast.LENGTH_LONG).show();
        } else if (activity.exceedsLimit() && !activity.hasBalance) {
            activity.showConfirmDialog("购买金额大于银行卡支付限额，您可分次充值到账户再进行支付，或修改购买金额。", " 账户充值", "修改金额");
        } else {
            KeyboardUtils.hideKeyboard(activity);
            activity.sendRequest(2);
            activity.trackEvent(EventStatus.CLICK, "", activity.investAmount.toString());
        }
    }
}
