/*
 * Calls closeActivity on the owning CenterZeroActivity when clicked; no request or refresh is made
 * here.
 */
package com.solvovia.itoumi.module.center;

import android.view.View;

class ZeroRefreshClickListener implements View.OnClickListener {

    final CenterZeroActivity activity;

    ZeroRefreshClickListener(CenterZeroActivity zeroActivity) {
        this.activity = zeroActivity;
    }

    @Override
    public void onClick(View v) {
        activity.closeActivity();
    }
}
