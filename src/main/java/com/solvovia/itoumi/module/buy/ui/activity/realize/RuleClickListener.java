/*
 * Click listener that opens the page returned by productInfo.get变现规则() in WebPageActivity with
 * request code 54, like the other compute-screen link listeners.
 */
package com.solvovia.itoumi.module.buy.ui.activity.realize;

import android.view.View;

import com.solvovia.itoumi.module.other.WebPageActivity;

class RuleClickListener implements View.OnClickListener {

    final BuyRealizeComputeActivity activity;

    RuleClickListener(BuyRealizeComputeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        WebPageActivity.launch(activity, activity.productInfo.get变现规则(),
                54);
    }
}
