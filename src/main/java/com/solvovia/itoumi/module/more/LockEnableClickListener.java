/*
 * On click, sets the static AppConfig.lockEnableRequested flag, then opens the mobile login screen
 * with tab value 18.
 */
package com.solvovia.itoumi.module.more;

import android.content.Context;
import android.view.View;

import com.solvovia.itoumi.AppConfig;
import com.solvovia.itoumi.Navigator;

class LockEnableClickListener implements View.OnClickListener {
    final MoreLockActivity activity;

    LockEnableClickListener(MoreLockActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The flag is set before navigating, so it is already true when the next screen starts.
        AppConfig.lockEnableRequested = true;
        Navigator.startLoginMobileWithTab((Context) activity, 18);
    }
}
