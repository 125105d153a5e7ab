/*
 * Closes the change-bank-phone screen when the clicked view fires, by finishing the activity given
 * at construction.
 */
package com.solvovia.itoumi.module.buy.ui.activity;

import android.view.View;

class BackClickListener implements View.OnClickListener {

    final BuyChangeBankPhoneActivity activity;

    BackClickListener(BuyChangeBankPhoneActivity activity) {
        this.activity=activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }

}
