/*
 * Runs on the Timer's own thread and only posts an empty message to statusHandler, so the
 * countdown UI changes run on that handler's looper thread.
 */
package com.solvovia.itoumi.module.buy.ui.activity.zero;

import java.util.TimerTask;

class NopayZeroSmsCountdownTask extends TimerTask {
    final BuyNopayZeroSmsActivity activity;

    NopayZeroSmsCountdownTask(BuyNopayZeroSmsActivity activity) {
        this.activity = activity;
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.util.TimerTask#run()
     */
    @Override
    public void run() {
        activity.statusHandler.sendEmptyMessage(0);
    }

}
