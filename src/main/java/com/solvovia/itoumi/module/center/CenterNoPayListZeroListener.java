/*
 * On click, opens CenterNoPayZeroActivity with the zeroInfo that the list activity holds at that
 * moment.
 */
package com.solvovia.itoumi.module.center;

import android.view.View;

class CenterNoPayListZeroListener implements View.OnClickListener {
    final CenterNoPayListActivity activity;

    CenterNoPayListZeroListener(CenterNoPayListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // navigate
        CenterNoPayZeroActivity.launchWithBuyZeroInfo(activity, activity.zeroInfo);
    }
}
