/*
 * Runs SplashActivity's view steps on the handler's thread: 1000 and 1001 navigate, 1002 refreshes
 * the skip text and 1003 shows the ad again.
 */
package com.solvovia.itoumi.module.login;

import android.os.Handler;
import android.os.Message;

class SplashMessageHandler extends Handler {

    final SplashActivity activity;

    SplashMessageHandler(SplashActivity activity) {
        this.activity = activity;
    }

    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1000:
                this.activity.navigateToMain();
                break;
            case 1001:
                this.activity.navigateToGuide();
                break;
            case 1002:
                // The remaining seconds are skipSeconds − elapsedSeconds; for example, 5 − 2 shows
                // "跳过 3s".
                this.activity.skipButton.setText("跳过 " + String.valueOf(this.activity.skipSeconds - this.activity.elapsedSeconds) + "s");
                break;
            case 1003:
                this.activity.showAd();
                break;
        }
        super.handleMessage(msg);
    }

}
