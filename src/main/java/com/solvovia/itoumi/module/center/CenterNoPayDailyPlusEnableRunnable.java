/*
 * Re-enables the daily-plus screen's cardSelectLayout. The toggle listener posts this runnable
 * after animDuration to lift its click lock.
 */
package com.solvovia.itoumi.module.center;

class CenterNoPayDailyPlusEnableRunnable implements Runnable {
    final CenterNoPayDailyPlusToggleListener owner;

    CenterNoPayDailyPlusEnableRunnable(CenterNoPayDailyPlusToggleListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.cardSelectLayout.setEnabled(true);
    }
}
