/*
 * Click listener with an empty body, so clicks on the view it is set on run no action.
 */
package com.solvovia.itoumi.module.buy.ui.activity.zero;

import android.view.View;

class BuyZeroNoopClickListener implements View.OnClickListener {
    final BuyZeroActivity activity;

    BuyZeroNoopClickListener(BuyZeroActivity buyZeroActivity) {
        this.activity = buyZeroActivity;
    }

    @Override
    public void onClick(View v) {
    }
}
