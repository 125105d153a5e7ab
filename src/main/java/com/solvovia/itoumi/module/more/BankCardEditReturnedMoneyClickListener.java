/*
 * Starts BankcardEditReturnedMoneyActivity from the bank card screen on click, passing the
 * activity's where field along.
 */
package com.solvovia.itoumi.module.more;

import android.view.View;

import com.solvovia.itoumi.module.bankcard.BankcardEditReturnedMoneyActivity;

class BankCardEditReturnedMoneyClickListener implements View.OnClickListener {
    final MoreBankCardActivity activity;

    BankCardEditReturnedMoneyClickListener(MoreBankCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // where is read when the click happens, so any change to it on the activity before the
        // click is passed on.
        BankcardEditReturnedMoneyActivity.start(activity, activity.where);
    }
}
