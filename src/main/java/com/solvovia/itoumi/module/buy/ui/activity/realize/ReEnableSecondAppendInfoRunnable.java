/*
 * Runnable posted by SecondAppendInfoClickListener to enable helpText again 1000 ms after a tap
 * disabled it.
 */
package com.solvovia.itoumi.module.buy.ui.activity.realize;

class ReEnableSecondAppendInfoRunnable implements Runnable {

    final SecondAppendInfoClickListener listener;

    ReEnableSecondAppendInfoRunnable(SecondAppendInfoClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.activity.helpText.setEnabled(true);
    }
}
