/*
 * Runnable posted by AppendInfoClickListener after 1000 ms to enable virtualPayText again on the
 * listener's activity.
 */
package com.solvovia.itoumi.module.buy.ui.activity.realize;

class ReEnableAppendInfoRunnable implements Runnable {

    final AppendInfoClickListener listener;

    ReEnableAppendInfoRunnable(AppendInfoClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.activity.virtualPayText.setEnabled(true);
    }
}
