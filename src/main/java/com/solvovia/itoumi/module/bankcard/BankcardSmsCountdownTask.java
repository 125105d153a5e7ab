/*
 * On each timer tick, posts an empty message to sendCodeHandler, which moves the countdown's
 * button updates off the Timer thread.
 */
package com.solvovia.itoumi.module.bankcard;

import java.util.TimerTask;

class BankcardSmsCountdownTask extends TimerTask{
    final BankcardGetSmsVerifyCodeActivity activity;

    BankcardSmsCountdownTask(BankcardGetSmsVerifyCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.sendCodeHandler.sendEmptyMessage(0);
    }
}
