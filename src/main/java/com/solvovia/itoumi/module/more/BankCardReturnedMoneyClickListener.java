/*
 * Starts BankcardEditReturnedMoneyActivity on click with the bank card screen's current where
 * value, just as BankCardEditReturnedMoneyClickListener does.
 */
package com.solvovia.itoumi.module.more;

import android.view.View;

import com.solvovia.itoumi.module.bankcard.BankcardEditReturnedMoneyActivity;

class BankCardReturnedMoneyClickListener implements View.OnClickListener {
    final MoreBankCardActivity activity;

    BankCardReturnedMoneyClickListener(MoreBankCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        BankcardEditReturnedMoneyActivity.start(activity, activity.where);
    }
}
