/*
 * Opens the main screen on tab 4 and closes the finish screen. defaultTab is then set to 4, so
 * MainActivity's static default matches the tab just requested.
 */
package com.solvovia.itoumi.module.buy.ui.activity.daily;

import android.view.View;

import com.solvovia.itoumi.MainActivity;

class GoToTabFourClickListener implements View.OnClickListener {
    final BuyDailyFinishActivity activity;

    GoToTabFourClickListener(BuyDailyFinishActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        MainActivity.start(this.activity, 4);
        MainActivity.defaultTab = 4;
        this.activity.finish();
    }
}
