/*
 * Pull-to-refresh listener for the CenterDailyPlusActivity scroll view that reloads through
 * request 0.
 */
package com.solvovia.itoumi.module.center;

import android.widget.ScrollView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class CenterDailyPlusRefreshListener implements PullToRefreshBase.OnRefreshListener<ScrollView> {

    final CenterDailyPlusActivity activity;

    CenterDailyPlusRefreshListener(CenterDailyPlusActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
        // The handlers set requesting back to true when a response arrives. While it is false the
        // pull is closed at once, so the indicator does not keep spinning.
        if (activity.requesting) {
            activity.loadData(0);
        } else {
            activity.scrollView.onRefreshComplete();
        }
    }

}
