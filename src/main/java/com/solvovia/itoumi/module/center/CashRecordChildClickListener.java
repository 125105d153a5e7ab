/*
 * Switches the record list to the tapped status filter. The child position becomes the new status
 * and paging restarts at 1. The shared record list is then emptied and the first page requested,
 * and the group collapses last.
 */
package com.solvovia.itoumi.module.center;

import android.view.View;
import android.widget.ExpandableListView;

/**
 * <p/>
 * 响应点击分组中的子项
 */
class CashRecordChildClickListener implements ExpandableListView.OnChildClickListener {

    final CenterCashRecordActivity activity;

    CashRecordChildClickListener(CenterCashRecordActivity recordActivity) {
        this.activity = recordActivity;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v,
                                int groupPosition, int childPosition,
                                long id) {
        activity.status = childPosition;
        activity.pageIndex = 1;
        activity.cashBean.getCashRecordsList().clear();
        activity.refreshLayout.setRefreshing(true);  //显示刷新布局进行加载数据
        activity.requestPage(childPosition, activity.pageIndex);
        //收起当前分组
        activity.expandableList.collapseGroup(groupPosition);
        // Returning true marks the child click as handled.
        return true;
    }
}
