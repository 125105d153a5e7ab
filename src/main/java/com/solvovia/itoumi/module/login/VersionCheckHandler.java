/*
 * Receives the signal after the version request and, while the splash is not finishing and the
 * trimmed response code is "1", lets the activity check its update flag.
 */
package com.solvovia.itoumi.module.login;

import android.os.Handler;
import android.os.Message;

class VersionCheckHandler extends Handler {
    final SplashActivity activity;

    VersionCheckHandler(SplashActivity activity) {
        this.activity = activity;
    }

    public void handleMessage(Message msg) {
        if (this.activity != null && !this.activity.isFinishing() && this.activity.errorInfo.getRespCode().trim().equals("1")) {
            this.activity.handleNextStep(1);
        }
    }

}
