/*
 * Click listener holding the cash-record cancel activity it was built with; any tap on its view
 * ends that activity by calling finish.
 */
package com.solvovia.itoumi.module.center;

import android.view.View;

/**
 * closes the activity
 */
class CancelActivityCloseListener implements View.OnClickListener {
    private final CenterCashRecordDetailsCancelActivity activity;

    CancelActivityCloseListener(CenterCashRecordDetailsCancelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }

}
