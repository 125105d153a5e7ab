/*
 * Runnable posted by ToggleSwitchClickListener after animationDuration to enable balanceLayout
 * again once the panel animation time has passed.
 */
package com.solvovia.itoumi.module.buy.ui.activity.realize;

class ReEnableButtonRunnable implements Runnable {

    final ToggleSwitchClickListener listener;

    ReEnableButtonRunnable(ToggleSwitchClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.activity.balanceLayout.setEnabled(true);
    }
}
