/*
 * Turns a pull-to-refresh gesture on the bank card scroll view into a new user info request, and
 * ends neither the indicator nor the loading state itself.
 */
package com.solvovia.itoumi.module.more;

import android.widget.ScrollView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class BankCardPullToRefreshListener implements PullToRefreshBase.OnRefreshListener<ScrollView> {
    final MoreBankCardActivity activity;

    BankCardPullToRefreshListener(MoreBankCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
        activity.requestUserInfo();
    }
}
