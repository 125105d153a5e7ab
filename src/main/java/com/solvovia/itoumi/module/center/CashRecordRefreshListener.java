/*
 * On pull-down, restarts the current status list from page 1. It shows the refresh indicator,
 * empties the shared record list and requests the first page again with the unchanged status.
 */
package com.solvovia.itoumi.module.center;

import com.solvovia.itoumi.widget.custom.refresh.OnRefreshListener;

/**
 * <p/>
 * 下拉刷新
 */
class CashRecordRefreshListener implements OnRefreshListener {

    final CenterCashRecordActivity activity;

    CashRecordRefreshListener(CenterCashRecordActivity recordActivity) {
        this.activity = recordActivity;
    }

    @Override
    public void onRefresh() {
        activity.refreshLayout.setRefreshing(true);  //显示刷新框
        activity.pageIndex = 1;    //设置当前页为1
        activity.cashBean.getCashRecordsList().clear();
        //请求服务器
        activity.requestPage(activity.status, activity.pageIndex);
    }
}
