/*
 * Skip-button handler that finishes the update screen; when the update flag is "2", it first sets
 * SplashActivity's static exitRequested and backPressed flags.
 */
package com.solvovia.itoumi.module.other;

import android.view.View;

import com.solvovia.itoumi.module.login.SplashActivity;

class ApkUpdateSkipListener implements View.OnClickListener{

    final ApkUpdateActivity activity;

    ApkUpdateSkipListener(ApkUpdateActivity activity){
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        if ("2".equals(activity.updateInfo.getUpdateFlag())) {
            SplashActivity.exitRequested = true;
            SplashActivity.backPressed = true;
        }
        activity.finish();
    }
}
