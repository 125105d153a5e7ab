/*
 * Click handler that waits 200 ms and then runs the activity's delayedStartTask through a new
 * Handler on the clicking thread's looper.
 */
package com.solvovia.itoumi.module.buy.ui.activity.daily;

import android.os.Handler;
import android.view.View;

class DelayedClickListener implements View.OnClickListener {

    DelayedClickListener(BuyDailyGetCashActivity activity) {
        this.activity = activity;
    }

    final BuyDailyGetCashActivity activity;

    @Override
    public void onClick(View v) {
        new Handler().postDelayed(activity.delayedStartTask, 200L);
    }
}
