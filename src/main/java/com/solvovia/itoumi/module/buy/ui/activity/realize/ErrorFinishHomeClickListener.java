/*
 * Leaves the error screen for the main screen on tab 3.
 */
package com.solvovia.itoumi.module.buy.ui.activity.realize;

import android.view.View;

import com.solvovia.itoumi.MainActivity;

class ErrorFinishHomeClickListener implements View.OnClickListener{

    final BuyRealizeGetCashErrorFinishActivity outerActivity;

    ErrorFinishHomeClickListener(BuyRealizeGetCashErrorFinishActivity outerActivity){
        this.outerActivity =  outerActivity;
    }

    @Override
    public void onClick(View v) {
        MainActivity.start(outerActivity, 3);
        // The static defaultTab is set to the same index that was passed to start.
        MainActivity.defaultTab = 3;
    }
}
