/*
 * A delayed task that re-enables the balance row, reaching the purchase activity through the click
 * listener that posted it.
 */
package com.solvovia.itoumi.module.identify;

class ReenableButtonTask implements Runnable {
    final ToggleClickListener clickListener;

    ReenableButtonTask(ToggleClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void run() {
        this.clickListener.activity.balanceLayout.setEnabled(true);
    }

}
