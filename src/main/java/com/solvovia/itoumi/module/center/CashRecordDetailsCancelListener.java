/*
 * Passes a click straight to cancelOrder on the owning CenterCashRecordDetailsCancelActivity, so
 * any cancellation work happens in that activity.
 */
package com.solvovia.itoumi.module.center;

import android.view.View;

/**
 * <p/>
 * 点击取消变现预约
 */
class CashRecordDetailsCancelListener implements View.OnClickListener {

    final CenterCashRecordDetailsCancelActivity activity;

    CashRecordDetailsCancelListener(CenterCashRecordDetailsCancelActivity detailsCancelActivity) {
        this.activity = detailsCancelActivity;
    }

    @Override
    public void onClick(View v) {
        activity.cancelOrder();
    }
}
