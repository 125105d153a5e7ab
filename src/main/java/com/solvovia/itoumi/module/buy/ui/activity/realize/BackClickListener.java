/*
 * Click listener that closes the compute screen by finishing the activity it was built with.
 */
package com.solvovia.itoumi.module.buy.ui.activity.realize;

import android.view.View;

class BackClickListener implements View.OnClickListener {

    final BuyRealizeComputeActivity activity;

    BackClickListener(BuyRealizeComputeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
