/*
 * Collapses group 0 of the status list when clicked. The adapter's onGroupCollapsed then hides
 * collapseButton.
 */
package com.solvovia.itoumi.module.center;

import android.view.View;

/**
 * <p/>
 * 收起第一个分组
 */
class CashRecordCollapseListener implements View.OnClickListener {

    final CenterCashRecordActivity activity;

    CashRecordCollapseListener(CenterCashRecordActivity recordActivity) {
        this.activity = recordActivity;
    }

    @Override
    public void onClick(View v) {
        activity.expandableList.collapseGroup(0);
    }
}
