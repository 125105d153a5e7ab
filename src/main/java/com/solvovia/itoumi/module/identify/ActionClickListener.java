/*
 * Forwards a click on its view to the purchase activity, which then shows its abandon dialog.
 */
package com.solvovia.itoumi.module.identify;

import android.view.View;

class ActionClickListener implements View.OnClickListener {
    final IdentifyBuyZeroPlusActivity activity;

    ActionClickListener(IdentifyBuyZeroPlusActivity outer) {
        this.activity = outer;
    }

    public void onClick(View view) {
        this.activity.showAbandonDialog();
    }

}
