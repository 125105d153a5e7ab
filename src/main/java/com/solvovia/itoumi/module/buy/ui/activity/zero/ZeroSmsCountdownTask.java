/*
 * Runs on the Timer thread and only posts an empty message to timerHandler, which makes the
 * countdown UI updates on its own looper thread.
 */
package com.solvovia.itoumi.module.buy.ui.activity.zero;

import java.util.TimerTask;

class ZeroSmsCountdownTask extends TimerTask {
    final BuyZeroSmsActivity activity;

    ZeroSmsCountdownTask(BuyZeroSmsActivity activity) {
        this.activity = activity;
    }

    /*
     * (non-Javadoc)
     *
     * @see java.util.TimerTask#run()
     */
    @Override
    public void run() {
        activity.timerHandler.sendEmptyMessage(0);
    }

}
