/*
 * Opens CenterCashRecordDetailsActivity with the activity's current detailBean and the fixed index
 * 2. It is identical to the first- and second-record listeners apart from that index.
 */
package com.solvovia.itoumi.module.center;

import android.view.View;

/**
 * <p/>
 * 进入变现记录详情界面
 */
class CashDetailRecordsThirdListener implements View.OnClickListener {

    final CenterCashDetailActivity activity;

    CashDetailRecordsThirdListener(CenterCashDetailActivity detailActivity) {
        this.activity = detailActivity;
    }

    @Override
    public void onClick(View v) {
        CenterCashRecordDetailsActivity.launch(activity, activity.detailBean, 2);
    }
}
