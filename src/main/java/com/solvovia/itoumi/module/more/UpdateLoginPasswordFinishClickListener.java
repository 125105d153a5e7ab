/*
 * Closes the change login password screen on click by calling finish on the owning
 * MoreUpdateLoginPasswordActivity.
 */
package com.solvovia.itoumi.module.more;

import android.view.View;

class UpdateLoginPasswordFinishClickListener implements View.OnClickListener {
    final MoreUpdateLoginPasswordActivity activity;

    UpdateLoginPasswordFinishClickListener(MoreUpdateLoginPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
