/*
 * Closes the share screen on click by calling finish on the owning MoreShareActivity.
 */
package com.solvovia.itoumi.module.more;

import android.view.View;

class ShareFinishClickListener implements View.OnClickListener {
    final MoreShareActivity activity;

    ShareFinishClickListener(MoreShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
