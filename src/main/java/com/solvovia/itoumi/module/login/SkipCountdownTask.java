/*
 * A timer task that counts seconds on the splash screen. Once elapsedSeconds reaches skipSeconds
 * it cancels the timer and navigates on. Before then, when an ad duration is set, it asks for the
 * skip text to refresh.
 */
package com.solvovia.itoumi.module.login;

import java.util.TimerTask;

class SkipCountdownTask extends TimerTask {

    final SplashActivity activity;

    SkipCountdownTask(SplashActivity activity) {
        this.activity = activity;
    }

    public void run() {
        this.activity.elapsedSeconds++;
        // With skipSeconds 4 and runs at 0s, 1s, 2s and 3s, elapsed goes 1, 2, 3, and the fourth
        // run reaches 4 and navigates.
        if (this.activity.elapsedSeconds >= this.activity.skipSeconds) {
            this.activity.countdownTimer.cancel();
            this.activity.handleNextStep(0);
        } else if (this.activity.adSeconds > 0) {
            this.activity.handleNextStep(2);
        }
    }

}
