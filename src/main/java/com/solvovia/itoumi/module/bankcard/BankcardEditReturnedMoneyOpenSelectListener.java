/*
 * Opens the returned-money bank list on click. The chosen card comes back through
 * BankcardEditReturnedMoneyActivity.selectedBank, which that list's item listener fills before it
 * finishes.
 */
package com.solvovia.itoumi.module.bankcard;

import android.view.View;

class BankcardEditReturnedMoneyOpenSelectListener implements View.OnClickListener{
    final BankcardEditReturnedMoneyActivity activity;

    BankcardEditReturnedMoneyOpenSelectListener(BankcardEditReturnedMoneyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        //打开银行卡列表
        BankcardSelectReturnedMoneyActivity.start(activity);
    }
}
