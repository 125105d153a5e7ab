/*
 * Pull-to-refresh listener for the CenterDailyActivity scroll view.
 */
package com.solvovia.itoumi.module.center;

import android.widget.ScrollView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class CenterDailyPullRefreshListener implements PullToRefreshBase.OnRefreshListener<ScrollView> {

    final CenterDailyActivity activity;

    CenterDailyPullRefreshListener(CenterDailyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
        // CenterDailyInfoHandler sets canRequest back to true. While it is false the pull ends
        // immediately instead of starting request 0.
        if (activity.canRequest) {
            activity.loadData(0);
        } else {
            activity.refreshScrollView.onRefreshComplete();
        }
    }

}
