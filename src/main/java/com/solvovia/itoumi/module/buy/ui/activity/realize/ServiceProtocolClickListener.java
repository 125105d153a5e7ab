/*
 * Click listener that opens the page returned by productInfo.get变现服务协议() in WebPageActivity, using
 * request code 54 as the loan agreement and rule listeners do.
 */
package com.solvovia.itoumi.module.buy.ui.activity.realize;

import android.view.View;

import com.solvovia.itoumi.module.other.WebPageActivity;

class ServiceProtocolClickListener implements View.OnClickListener {

    final BuyRealizeComputeActivity activity;

    ServiceProtocolClickListener(BuyRealizeComputeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        WebPageActivity.launch(activity, activity.productInfo.get变现服务协议(),
                54);
    }
}
