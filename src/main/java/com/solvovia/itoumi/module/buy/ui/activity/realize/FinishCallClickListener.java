/*
 * Opens the success screen's call dialog through callService with a fixed number.
 */
package com.solvovia.itoumi.module.buy.ui.activity.realize;

import android.view.View;

class FinishCallClickListener implements View.OnClickListener{

    final BuyRealizeGetCashFinishActivity outerActivity;

    FinishCallClickListener(BuyRealizeGetCashFinishActivity outerActivity){
        this.outerActivity =outerActivity;
    }

    @Override
    public void onClick(View v) {
        outerActivity.callService("4000000000");
    }
}
