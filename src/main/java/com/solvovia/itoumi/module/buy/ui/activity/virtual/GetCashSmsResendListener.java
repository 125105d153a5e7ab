package com.solvovia.itoumi.module.buy.ui.activity.virtual;

import android.view.View;

/**
 * 提现验证码界面：开始倒计时并重新请求验证码
 */
class GetCashSmsResendListener implements View.OnClickListener {

    private final BuyVirtualGetCashSmsActivity activity;

    GetCashSmsResendListener(BuyVirtualGetCashSmsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The countdown is started before a new code is requested (request 1).
        activity.startCountdown(0);
        BuyVirtualGetCashSmsActivity.sendRequest(activity, 1);
    }

}
