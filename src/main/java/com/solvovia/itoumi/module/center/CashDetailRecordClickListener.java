package com.solvovia.itoumi.module.center;

import android.view.View;

/**
 * <p/>
 * 点击“历史记录”时进入变现历史记录页面
 */
class CashDetailRecordClickListener implements View.OnClickListener {

    final CenterCashDetailActivity activity;

    CashDetailRecordClickListener(CenterCashDetailActivity detailActivity) {
        this.activity = detailActivity;
    }

    @Override
    public void onClick(View v) {
        // detailBean is read at click time, so the record screen gets whichever bean is current.
        CenterCashRecordActivity.start(activity, activity.detailBean);
    }
}
