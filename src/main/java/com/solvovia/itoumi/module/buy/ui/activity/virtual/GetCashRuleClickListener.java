/*
 * Opens the withdrawal rules page on click by passing the rule URL from the activity's centerBean,
 * together with the code 113, to WebPageActivity.launch.
 */
package com.solvovia.itoumi.module.buy.ui.activity.virtual;

import android.view.View;

import com.solvovia.itoumi.module.other.WebPageActivity;

/**
 * 提现界面的“提现规则”按钮点击监听器
 */
class GetCashRuleClickListener implements View.OnClickListener {

    private final BuyVirtualGetCashActivity activity;

    GetCashRuleClickListener(BuyVirtualGetCashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        WebPageActivity.launch(activity, activity.centerBean.getWithdrawRuleUrl(), 113);
    }

}
