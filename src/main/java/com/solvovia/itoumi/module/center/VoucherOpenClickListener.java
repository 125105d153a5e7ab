/*
 * Starts MainActivity through its start helper with the fixed argument 2 when the attached view is
 * clicked. This listener does not finish the voucher activity.
 */
package com.solvovia.itoumi.module.center;

import android.view.View;

import com.solvovia.itoumi.MainActivity;

/**
 * <p/>
 * 跳转至主界面
 */
class VoucherOpenClickListener implements View.OnClickListener {

    final CenterVoucherActivity activity;

    VoucherOpenClickListener(CenterVoucherActivity voucherActivity) {
        this.activity = voucherActivity;
    }

    @Override
    public void onClick(View v) {
        MainActivity.start(activity, 2);
    }
}
