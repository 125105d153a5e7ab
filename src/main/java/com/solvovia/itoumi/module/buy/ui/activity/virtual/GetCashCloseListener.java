/*
 * Closes the withdrawal screen on click by finishing the BuyVirtualGetCashActivity passed to the
 * constructor.
 */
package com.solvovia.itoumi.module.buy.ui.activity.virtual;

import android.view.View;

/**
 * 点击后关闭提现界面
 */
class GetCashCloseListener implements View.OnClickListener {

    private final BuyVirtualGetCashActivity activity;

    GetCashCloseListener(BuyVirtualGetCashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }

}
