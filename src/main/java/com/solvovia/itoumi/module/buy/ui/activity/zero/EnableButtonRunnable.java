/*
 * Posted by ToggleSwitchClickListener to run after animationDuration; it re-enables the cardLayout
 * that the click disabled.
 */
package com.solvovia.itoumi.module.buy.ui.activity.zero;

class EnableButtonRunnable implements Runnable {

    final ToggleSwitchClickListener clickListener;

    EnableButtonRunnable(ToggleSwitchClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void run() {
        this.clickListener.activity.cardLayout.setEnabled(true);
    }
}
