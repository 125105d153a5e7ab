/*
 * Closes the bank card screen on click by calling finish on the owning MoreBankCardActivity.
 */
package com.solvovia.itoumi.module.more;

import android.view.View;

class BankCardFinishClickListener implements View.OnClickListener {
    final MoreBankCardActivity activity;

    BankCardFinishClickListener(MoreBankCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
