/*
 * Leaves the success screen for main tab 2 and sets UserSession.syncing to true.
 */
package com.solvovia.itoumi.module.buy.ui.activity.realize;

import android.view.View;

import com.solvovia.itoumi.MainActivity;
import com.solvovia.itoumi.tools.UserSession;

class FinishAccountClickListener implements View.OnClickListener{

    final BuyRealizeGetCashFinishActivity outerActivity;

    FinishAccountClickListener(BuyRealizeGetCashFinishActivity outerActivity){
        this.outerActivity =outerActivity;
    }

    @Override
    public void onClick(View v) {
        // 跳转到主页
        MainActivity.start(outerActivity, 2);
        // The static tab is set to the same index that was passed to start.
        MainActivity.defaultTab = 2;
        UserSession.syncing = true;
    }
}
