/*
 * Restarts the cash deal list from page 1 on refresh. The page index is reset and the loaded
 * records are cleared before the refresh indicator is shown and page 1 is requested.
 */
package com.solvovia.itoumi.module.center.ui.fragment;

import com.solvovia.itoumi.widget.custom.refresh.OnRefreshListener;

class CenterCashDealRefreshListener implements OnRefreshListener {
    final CenterCashDealFragment owner;

    CenterCashDealRefreshListener(CenterCashDealFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onRefresh() {
        owner.pageIndex = 1;
        owner.listBean.getInvestRecordList().clear();
        owner.refreshLayout.setRefreshing(true);
        owner.requestPage(owner.pageIndex);
    }
}
