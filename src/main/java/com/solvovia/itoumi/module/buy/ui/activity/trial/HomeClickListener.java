/*
 * Sends the user from the result page to the main screen. It passes 3 and also stores 3 in
 * MainActivity.defaultTab. The result page is not finished.
 */
package com.solvovia.itoumi.module.buy.ui.activity.trial;

import android.view.View;

import com.solvovia.itoumi.MainActivity;

class HomeClickListener implements View.OnClickListener {
    final BuyTrialFinishActivity activity;

    HomeClickListener(BuyTrialFinishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        MainActivity.start(activity, 3);
        MainActivity.defaultTab = 3;
    }
}
