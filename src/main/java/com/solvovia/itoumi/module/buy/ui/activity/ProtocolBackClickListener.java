/*
 * Closes the protocol screen when the clicked view fires, by finishing the activity given at
 * construction.
 */
package com.solvovia.itoumi.module.buy.ui.activity;

import android.view.View;

class ProtocolBackClickListener implements View.OnClickListener {

    final BuyProtocolActivity activity;

    ProtocolBackClickListener(BuyProtocolActivity activity) {
        this.activity=activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }

}
