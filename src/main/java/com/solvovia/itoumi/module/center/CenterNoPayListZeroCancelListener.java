/*
 * Forwards a click to CenterNoPayListActivity.dispatchRequest with code 3, keeping no state but
 * the activity it was built with.
 */
package com.solvovia.itoumi.module.center;

import android.view.View;

class CenterNoPayListZeroCancelListener implements View.OnClickListener {
    final CenterNoPayListActivity activity;

    CenterNoPayListZeroCancelListener(CenterNoPayListActivity activity) {
        this.activity = activity;
    }

    /**
     * The clicked view is ignored, so any view can share this listener.
     */
    @Override
    public void onClick(View view) {
        // Sends the zero-wallet cancel request, argument 3.
        activity.dispatchRequest(3);
    }
}
