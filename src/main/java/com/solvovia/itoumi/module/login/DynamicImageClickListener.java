/*
 * Handles a click on the splash ad image by forwarding it to SplashActivity, which then opens the
 * ad link when one exists.
 */
package com.solvovia.itoumi.module.login;

import android.view.View;

class DynamicImageClickListener implements View.OnClickListener {

    final SplashActivity activity;

    DynamicImageClickListener(SplashActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        this.activity.onClickDynamicImageView(view);
    }

}
