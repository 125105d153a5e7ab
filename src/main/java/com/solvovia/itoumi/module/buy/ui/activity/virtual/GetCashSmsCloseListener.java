/*
 * Closes the withdrawal SMS code screen on click by finishing the BuyVirtualGetCashSmsActivity
 * passed to the constructor.
 */
package com.solvovia.itoumi.module.buy.ui.activity.virtual;

import android.view.View;

/**
 * 点击后关闭提现验证码界面
 */
class GetCashSmsCloseListener implements View.OnClickListener {

    private final BuyVirtualGetCashSmsActivity activity;

    GetCashSmsCloseListener(BuyVirtualGetCashSmsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }

}
