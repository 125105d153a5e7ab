/*
 * Opens the main screen on tab 2, records 2 as MainActivity's static default tab and sets the
 * global UserSession.syncing flag. Unlike the tab 4 listener, it leaves the finish screen running.
 */
package com.solvovia.itoumi.module.buy.ui.activity.daily;

import android.view.View;

import com.solvovia.itoumi.MainActivity;
import com.solvovia.itoumi.tools.UserSession;

class GoToTabTwoClickListener implements View.OnClickListener {
    final BuyDailyFinishActivity activity;

    GoToTabTwoClickListener(BuyDailyFinishActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        MainActivity.start(this.activity, 2);
        MainActivity.defaultTab = 2;
        UserSession.syncing = true;
    }
}
