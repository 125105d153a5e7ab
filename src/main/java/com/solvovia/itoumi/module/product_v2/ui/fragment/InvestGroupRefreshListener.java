/*
 * Forwards each pull-to-refresh gesture on a ScrollView to the fragment given at construction by
 * calling its loadData method, and keeps no other state.
 */
package com.solvovia.itoumi.module.product_v2.ui.fragment;

import android.widget.ScrollView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class InvestGroupRefreshListener implements PullToRefreshBase.OnRefreshListener<ScrollView> {
    final InvestGroupFragment fragment;

    InvestGroupRefreshListener(InvestGroupFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
        fragment.loadData();
    }
}
