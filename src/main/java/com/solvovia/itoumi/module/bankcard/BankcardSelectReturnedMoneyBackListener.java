/*
 * Closes the returned-money bank picker when its back control is clicked, by finishing the
 * activity given at construction.
 */
package com.solvovia.itoumi.module.bankcard;

import android.view.View;

class BankcardSelectReturnedMoneyBackListener implements View.OnClickListener{
    final BankcardSelectReturnedMoneyActivity activity;

    BankcardSelectReturnedMoneyBackListener(BankcardSelectReturnedMoneyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
