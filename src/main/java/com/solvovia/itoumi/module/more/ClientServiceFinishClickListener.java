/*
 * Closes the client service screen on click by calling finish on the owning
 * MoreClientServiceActivity.
 */
package com.solvovia.itoumi.module.more;

import android.view.View;

class ClientServiceFinishClickListener implements View.OnClickListener {
    final MoreClientServiceActivity activity;

    ClientServiceFinishClickListener(MoreClientServiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
