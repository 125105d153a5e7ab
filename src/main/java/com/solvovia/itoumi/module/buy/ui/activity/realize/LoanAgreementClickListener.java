/*
 * Click listener that opens the page returned by productInfo.get借款协议() in WebPageActivity with
 * request code 54, the same code the rule and service protocol listeners use.
 */
package com.solvovia.itoumi.module.buy.ui.activity.realize;

import android.view.View;

import com.solvovia.itoumi.module.other.WebPageActivity;

class LoanAgreementClickListener implements View.OnClickListener {

    final BuyRealizeComputeActivity activity;

    LoanAgreementClickListener(BuyRealizeComputeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        WebPageActivity.launch(activity, activity.productInfo.get借款协议(),
                54);
    }
}
