/*
 * On click, writes the activity's totalMoney into the amount field as text and moves the cursor to
 * the end of it.
 */
package com.solvovia.itoumi.module.buy.ui.activity.virtual;

import android.view.View;

/**
 * 提现界面：把账户余额全部填入金额输入框
 */
class GetCashResetAmountListener implements View.OnClickListener {

    private final BuyVirtualGetCashActivity activity;

    GetCashResetAmountListener(BuyVirtualGetCashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.amountInput.setText(activity.totalMoney.toString());
        activity.amountInput.setSelection(activity.amountInput.length());
    }

}
