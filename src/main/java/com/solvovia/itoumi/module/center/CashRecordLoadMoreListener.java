/*
 * On pull-up, requests the next page for the current status unless the current page already equals
 * maxPageNum.
 */
package com.solvovia.itoumi.module.center;

import android.widget.Toast;

import com.solvovia.itoumi.widget.custom.refresh.OnLoadMoreListener;

/**
 * <p/>
 * 上拉加载更多
 */
class CashRecordLoadMoreListener implements OnLoadMoreListener {

    final CenterCashRecordActivity activity;

    CashRecordLoadMoreListener(CenterCashRecordActivity recordActivity) {
        this.activity = recordActivity;
    }

    @Override
    public void onLoadMore() {
        /**
         * 如果加载的当前页已经为最大页，显示没有更多，否则继续刷新将加载下一页
         */
        if (String.valueOf(activity.pageIndex).equals(activity.cashBean.getMaxPageNum())) {
            // Reached when pageIndex as text equals maxPageNum, for example 3 and "3". A null or
            // differently formatted maxPageNum never matches, so paging goes on.
            Toast.makeText(activity, "已全部显示", Toast.LENGTH_SHORT).show();
            activity.refreshLayout.setLoading(false);
        } else {
            activity.refreshLayout.setLoading(true);
            // Incremented before requestPage, so a current page of 3 becomes a request for page 4.
            ++activity.pageIndex;
            activity.requestPage(activity.status, activity.pageIndex);
        }
    }
}
