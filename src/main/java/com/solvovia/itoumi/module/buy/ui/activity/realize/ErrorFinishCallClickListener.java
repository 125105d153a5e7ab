/*
 * Opens the error screen's call dialog with a fixed number, which ErrorFinishDialConfirmListener
 * receives.
 */
package com.solvovia.itoumi.module.buy.ui.activity.realize;

import android.view.View;

class ErrorFinishCallClickListener implements View.OnClickListener{

    final BuyRealizeGetCashErrorFinishActivity outerActivity;

    ErrorFinishCallClickListener(BuyRealizeGetCashErrorFinishActivity outerActivity){
        this.outerActivity =outerActivity;
    }

    @Override
    public void onClick(View v) {
        outerActivity.showServiceCallDialog("4000000000");
    }
}
