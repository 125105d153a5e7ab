/*
 * On click, sets the lockUpdated and lockSetupPending flags in AppConfig, stores true under
 * "updata_lock_pass" in the activity's preferences, then opens MoreLockActivity.
 */
package com.solvovia.itoumi.module.more;

import android.content.SharedPreferences;
import android.view.View;

import com.solvovia.itoumi.AppConfig;

class MyAccountUpdateLockClickListener implements View.OnClickListener {
    final MoreMyAccountActivity activity;

    MyAccountUpdateLockClickListener(MoreMyAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // With lockUpdated true, LockFinishClickListener will let the lock screen close.
        AppConfig.lockUpdated = true;
        AppConfig.lockSetupPending = true;
        SharedPreferences.Editor pref = activity.prefs.edit().putBoolean("updata_lock_pass", true);
        // commit writes synchronously, so the preference is saved before MoreLockActivity starts.
        pref.commit();
        MoreLockActivity.start(activity);
    }
}
