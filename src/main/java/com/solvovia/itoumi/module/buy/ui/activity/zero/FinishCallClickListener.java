/*
 * Forwards a click on the finish screen to its service dialog with a fixed string argument and
 * keeps no other state.
 */
package com.solvovia.itoumi.module.buy.ui.activity.zero;

import android.view.View;

class FinishCallClickListener implements View.OnClickListener {
    final BuyZeroFinishActivity activity;

    FinishCallClickListener(BuyZeroFinishActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        activity.showServiceDialog("4000000000");
    }
}
