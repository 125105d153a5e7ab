/*
 * Posted with a delay by DeductToggleClickListener, it re-enables the pay type row that the click
 * disabled, reaching the activity through that listener.
 */
package com.solvovia.itoumi.module.buy.ui.activity.daily;

class ReenableButtonRunnable implements Runnable {
    final DeductToggleClickListener toggleListener;

    ReenableButtonRunnable(DeductToggleClickListener listener) {
        this.toggleListener = listener;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.toggleListener.activity.payTypeLayout.setEnabled(true);
    }
}
