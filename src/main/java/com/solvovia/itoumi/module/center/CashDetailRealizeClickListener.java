/*
 * Acts on the detail bean's cash ability when clicked. "0" opens BuyRealizeComputeActivity with
 * that bean, "1" makes the realize button unfocusable, and any other value, including null, does
 * nothing.
 */
package com.solvovia.itoumi.module.center;

import android.view.View;

import com.solvovia.itoumi.module.buy.ui.activity.realize.BuyRealizeComputeActivity;

/**
 * <p/>
 * “我要变现”点击事件
 */
class CashDetailRealizeClickListener implements View.OnClickListener {

    final CenterCashDetailActivity activity;

    CashDetailRealizeClickListener(CenterCashDetailActivity detailActivity) {
        this.activity = detailActivity;
    }

    @Override
    public void onClick(View v) {
        // Read at click time, so it reflects whichever detailBean the activity currently holds.
        String ability = activity.detailBean.getCashAbility();
        if ("0".equals(ability)) {
            // 进入变现计算页面
            BuyRealizeComputeActivity.start(activity, activity.detailBean);
        } else if ("1".equals(ability)) {
            activity.realizeButton.setFocusable(false);
        }
    }
}
