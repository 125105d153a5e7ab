/*
 * Calls closeActivity on the owning CenterZeroPlusActivity when clicked; nothing here starts a
 * request or refresh.
 */
package com.solvovia.itoumi.module.center;

import android.view.View;

class ZeroPlusRefreshClickListener implements View.OnClickListener {
    final CenterZeroPlusActivity activity;

    ZeroPlusRefreshClickListener(CenterZeroPlusActivity commonActivity) {
        this.activity = commonActivity;
    }

    @Override
    public void onClick(View v) {
        activity.closeActivity();
    }
}
