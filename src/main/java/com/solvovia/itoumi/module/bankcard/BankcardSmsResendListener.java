/*
 * Handles a click on the resend control by calling the activity's startCountdown with 0.
 */
package com.solvovia.itoumi.module.bankcard;

import android.view.View;

class BankcardSmsResendListener implements View.OnClickListener{
    final BankcardGetSmsVerifyCodeActivity activity;

    BankcardSmsResendListener(BankcardGetSmsVerifyCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startCountdown(0);
    }
}
