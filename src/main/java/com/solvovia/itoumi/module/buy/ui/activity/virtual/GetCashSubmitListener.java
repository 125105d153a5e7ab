/*
 * Moves the withdrawal on to the password screen. After hiding the keyboard, it copies feeAmount
 * and centerBean's isFree flag into getCashBean, then starts BuyVirtualGetCashPasswordActivity
 * with that bean and sourceWhere.
 */
package com.solvovia.itoumi.module.buy.ui.activity.virtual;

import android.view.View;

import com.solvovia.itoumi.tools.KeyboardUtils;

/**
 * 提现界面的提交按钮点击监听器
 */
class GetCashSubmitListener implements View.OnClickListener {

    private final BuyVirtualGetCashActivity activity;

    GetCashSubmitListener(BuyVirtualGetCashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        KeyboardUtils.hideSoftInput(activity);
        activity.getCashBean.setInputMoney(activity.feeAmount.toString());
        activity.getCashBean.setIsFree(activity.centerBean.getIsFree());
        BuyVirtualGetCashPasswordActivity.start(activity, activity.getCashBean, activity.sourceWhere);
    }

}
