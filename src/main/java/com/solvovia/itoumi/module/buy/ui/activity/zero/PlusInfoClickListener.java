/*
 * Shows the purchase screen's abandon dialog on click; the dialog is built in the activity.
 */
package com.solvovia.itoumi.module.buy.ui.activity.zero;

import android.view.View;

class PlusInfoClickListener implements View.OnClickListener {
    final BuyZeroPlusActivity activity;

    PlusInfoClickListener(BuyZeroPlusActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        this.activity.showAbandonDialog();
    }
}
