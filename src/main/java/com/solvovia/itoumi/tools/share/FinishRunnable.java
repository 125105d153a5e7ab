/*
 * Finishes the share activity. hidePanel posts it with a 500 ms delay so that the slide-down
 * animation has time to play first.
 */
package com.solvovia.itoumi.tools.share;

class FinishRunnable implements Runnable {
    final ShareActivity activity;


    FinishRunnable(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.finish();
        activity.overridePendingTransition(-1,-1);
    }
}
