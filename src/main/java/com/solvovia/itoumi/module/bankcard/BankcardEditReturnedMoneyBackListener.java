/*
 * Closes the returned-money card editing screen when its back control is clicked, by finishing the
 * activity given at construction.
 */
package com.solvovia.itoumi.module.bankcard;

import android.view.View;

class BankcardEditReturnedMoneyBackListener implements View.OnClickListener{
    final BankcardEditReturnedMoneyActivity activity;

    BankcardEditReturnedMoneyBackListener(BankcardEditReturnedMoneyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
