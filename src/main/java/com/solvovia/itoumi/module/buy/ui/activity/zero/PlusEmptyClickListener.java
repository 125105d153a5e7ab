/*
 * Click handler with an empty body, so a click on a view using it has no effect.
 */
package com.solvovia.itoumi.module.buy.ui.activity.zero;

import android.view.View;

class PlusEmptyClickListener implements View.OnClickListener {
    final BuyZeroPlusActivity activity;

    PlusEmptyClickListener(BuyZeroPlusActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
    }
}
