/*
 * Re-enables the daily screen's expandArea. The toggle listener posts this runnable after a delay
 * of animDuration to end its click lock.
 */
package com.solvovia.itoumi.module.center;

class CenterNoPayDailyEnableRunnable implements Runnable {
    final CenterNoPayDailyToggleListener owner;

    CenterNoPayDailyEnableRunnable(CenterNoPayDailyToggleListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.expandArea.setEnabled(true);
    }
}
