/*
 * Click listener that asks the purchase screen to show its abandon dialog, holding only a
 * reference to that screen.
 */
package com.solvovia.itoumi.module.buy.ui.activity.realize;

import android.view.View;

class ActionClickListener implements View.OnClickListener {

    final BuyRealizeActivity activity;

    ActionClickListener(BuyRealizeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showAbandonDialog();
    }
}
