/*
 * Dialog button listener on the lock screen that, for any button, finishes the activity, sets
 * AppConfig.exitRequested and opens the mobile login screen with tab value 18.
 */
package com.solvovia.itoumi.module.more;

import android.content.Context;
import android.content.DialogInterface;

import com.solvovia.itoumi.AppConfig;
import com.solvovia.itoumi.Navigator;

class LockExitDialogClickListener implements DialogInterface.OnClickListener {
    final MoreLockActivity activity;

    LockExitDialogClickListener(MoreLockActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // finish only schedules the close, so the lines below still run and can still use the
        // activity as a Context.
        activity.finish();
        AppConfig.exitRequested = true;
        Navigator.startLoginMobileWithTab((Context) activity, 18);
    }
}
