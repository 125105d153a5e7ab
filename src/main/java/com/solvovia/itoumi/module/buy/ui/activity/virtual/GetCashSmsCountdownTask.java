/*
 * Runs on the Timer's thread and posts empty message 0 to the activity's smsHandler, so the
 * countdown display is updated on that handler's thread.
 */
package com.solvovia.itoumi.module.buy.ui.activity.virtual;

import java.util.TimerTask;

/**
 * 验证码获取倒计时
 */
class GetCashSmsCountdownTask extends TimerTask {

    private final BuyVirtualGetCashSmsActivity activity;

    GetCashSmsCountdownTask(BuyVirtualGetCashSmsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.smsHandler.sendEmptyMessage(0);
    }

}
