/*
 * Finishes the owning CenterCashRecordDetailsActivity when the attached view is clicked. The
 * listener keeps no state beyond that activity reference.
 */
package com.solvovia.itoumi.module.center;

import android.view.View;

/**
 * <p/>
 * 点击按钮结束当前Activity
 */
class CashRecordDetailsBackListener implements View.OnClickListener {

    final CenterCashRecordDetailsActivity activity;

    CashRecordDetailsBackListener(CenterCashRecordDetailsActivity recordDetailsActivity) {
        this.activity = recordDetailsActivity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
