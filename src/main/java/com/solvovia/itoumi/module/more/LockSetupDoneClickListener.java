/*
 * Finishes the lock setup screen on click, and clears its forget flag first, so the flag is reset
 * before the activity closes.
 */
package com.solvovia.itoumi.module.more;

import android.view.View;

class LockSetupDoneClickListener implements View.OnClickListener {
    final MoreLockSetupActivity activity;

    LockSetupDoneClickListener(MoreLockSetupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.clearForgetFlag();
        activity.finish();
    }
}
