/*
 * Leaves the success screen for the main screen on tab 3.
 */
package com.solvovia.itoumi.module.buy.ui.activity.realize;

import android.view.View;

import com.solvovia.itoumi.MainActivity;

class FinishHomeClickListener implements View.OnClickListener{
    final BuyRealizeGetCashFinishActivity outerActivity;

    FinishHomeClickListener(BuyRealizeGetCashFinishActivity outerActivity){
        this.outerActivity =outerActivity;
    }

    @Override
    public void onClick(View v) {
        // 跳转到主页
        MainActivity.start(outerActivity, 3);
        // The static tab is set to the same index that was passed to start.
        MainActivity.defaultTab = 3;
    }
}
