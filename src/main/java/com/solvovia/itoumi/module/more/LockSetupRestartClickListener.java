/*
 * Restarts pattern entry on click. It moves the setup screen back to stage 1, updates the stage
 * display, swaps the error text for the "please set unlock pattern" prompt and resets the dots.
 */
package com.solvovia.itoumi.module.more;

import android.view.View;

class LockSetupRestartClickListener implements View.OnClickListener {
    final MoreLockSetupActivity activity;

    LockSetupRestartClickListener(MoreLockSetupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.stage = 1;
        activity.updateStage();
        activity.errorText.setVisibility(View.GONE);
        activity.tipText.setVisibility(View.VISIBLE);
        activity.tipText.setText("请设置解锁图案");
        activity.resetDots();
    }
}
