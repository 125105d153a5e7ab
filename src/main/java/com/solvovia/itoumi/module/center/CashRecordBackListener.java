/*
 * Finishes the owning CenterCashRecordActivity when the attached view is clicked. No other cleanup
 * runs before the finish call.
 */
package com.solvovia.itoumi.module.center;

import android.view.View;

/**
 * <p/>
 * 返回按钮结束当前界面
 */
class CashRecordBackListener implements View.OnClickListener {

    final CenterCashRecordActivity activity;

    CashRecordBackListener(CenterCashRecordActivity recordActivity) {
        this.activity = recordActivity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
