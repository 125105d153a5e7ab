/*
 * Handles a click on the splash skip button by forwarding it to SplashActivity, which stops the
 * countdown and moves on without the ad link.
 */
package com.solvovia.itoumi.module.login;

import android.view.View;

class DynamicImageIgnoreClickListener implements View.OnClickListener {
    final SplashActivity activity;

    DynamicImageIgnoreClickListener(SplashActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        this.activity.onClickDynamicImageIgnoreBtn(view);
    }

}
