/*
 * Pull-to-refresh listener for the profit amount list that calls loadData only when requesting is
 * true.
 */
package com.solvovia.itoumi.module.center;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class CenterDailyProfitAmountRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

    final CenterDailyProfitAmountActivity activity;

    CenterDailyProfitAmountRefreshListener(CenterDailyProfitAmountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {

        // Otherwise the pull is closed immediately, so the list does not stay in the refreshing
        // state.
        if (activity.requesting) {
            activity.loadData();
        } else {
            activity.listView.onRefreshComplete();
        }

    }

}
