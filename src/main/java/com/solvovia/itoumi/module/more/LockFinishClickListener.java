/*
 * Back button on the lock screen that closes it only when AppConfig.lockUpdated is true, and
 * otherwise leaves the screen open.
 */
package com.solvovia.itoumi.module.more;

import android.view.View;

import com.solvovia.itoumi.AppConfig;

class LockFinishClickListener implements View.OnClickListener {
    final MoreLockActivity activity;

    LockFinishClickListener(MoreLockActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (AppConfig.lockUpdated) {
            activity.finish();
        }
    }
}
