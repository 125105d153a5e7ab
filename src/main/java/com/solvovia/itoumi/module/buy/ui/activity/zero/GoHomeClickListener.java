/*
 * Click handler on the finish screen: it starts MainActivity with tab 2, stores 2 in
 * MainActivity.defaultTab and sets UserSession.syncing.
 */
package com.solvovia.itoumi.module.buy.ui.activity.zero;

import android.view.View;

import com.solvovia.itoumi.MainActivity;
import com.solvovia.itoumi.tools.UserSession;

class GoHomeClickListener implements View.OnClickListener {

    final BuyZeroFinishActivity activity;

    GoHomeClickListener(BuyZeroFinishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        MainActivity.start(activity, 2);
        MainActivity.defaultTab = 2;
        UserSession.syncing = true;
    }
}
