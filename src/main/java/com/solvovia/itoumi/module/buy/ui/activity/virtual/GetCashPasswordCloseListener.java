/*
 * Closes the withdrawal password screen on click by finishing the
 * BuyVirtualGetCashPasswordActivity passed to the constructor.
 */
package com.solvovia.itoumi.module.buy.ui.activity.virtual;

import android.view.View;

/**
 * 点击后关闭提现密码界面
 */
class GetCashPasswordCloseListener implements View.OnClickListener {

    private final BuyVirtualGetCashPasswordActivity activity;

    GetCashPasswordCloseListener(BuyVirtualGetCashPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }

}
