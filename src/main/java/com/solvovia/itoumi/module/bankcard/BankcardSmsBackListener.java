/*
 * Closes the SMS verification screen when its back control is clicked, by finishing the activity
 * given at construction.
 */
package com.solvovia.itoumi.module.bankcard;

import android.view.View;

class BankcardSmsBackListener implements View.OnClickListener{
    final BankcardGetSmsVerifyCodeActivity activity;

    BankcardSmsBackListener(BankcardGetSmsVerifyCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
