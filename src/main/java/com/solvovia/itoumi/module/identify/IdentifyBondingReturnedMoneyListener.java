package com.solvovia.itoumi.module.identify;

import android.view.View;

import com.solvovia.itoumi.module.bankcard.BankcardSelectReturnedMoneyActivity;

/**
 * 选择银行：the picker writes the tapped bank into getBankSelector(), which this screen shows when
 * it resumes.
 */
class IdentifyBondingReturnedMoneyListener implements View.OnClickListener {

    final IdentifyBondingActivity bondingActivity;

    IdentifyBondingReturnedMoneyListener(IdentifyBondingActivity bondingActivity) {
        this.bondingActivity = bondingActivity;
    }

    @Override
    public void onClick(View v) {
        BankcardSelectReturnedMoneyActivity.start(bondingActivity);
    }
}
