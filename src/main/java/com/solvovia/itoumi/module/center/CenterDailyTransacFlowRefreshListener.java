/*
 * Drives paging of the transaction flow list. Pull-down restarts from page id "1", and pull-up
 * continues from the last loaded maxId.
 */
package com.solvovia.itoumi.module.center;

import android.os.Handler;
import android.widget.ListView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * 定义ListView的下拉刷新和上拉加载监听器
 */
class CenterDailyTransacFlowRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

    final CenterDailyTransacFlowActivity activity;

    CenterDailyTransacFlowRefreshListener(CenterDailyTransacFlowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

        activity.pageStartId = "1";
        // Clears the rows already loaded before asking for page "1", so the list is rebuilt from
        // the start.
        activity.flowListBean.getDailyTransacFlowList().clear();
        activity.loadFlow(activity.pageStartId);

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

        String maxId = activity.pageFlowBean.getMaxId();
        // A maxId of "0" ends paging, and the toast reports that everything is shown. The pull-up
        // indicator is closed after one second by CenterDailyTransacFlowStopRefreshTask.
        if ("0".equals(maxId)) {
            Toast.makeText(activity, "已全部显示", Toast.LENGTH_SHORT).show();
            new Handler().postDelayed(new CenterDailyTransacFlowStopRefreshTask(this), 1000);
        } else {
            // The next start id is one below maxId; for example, maxId "25" gives pageStartId
            // "24". A non-numeric maxId throws NumberFormatException.
            String pageStartId = String.valueOf(Integer.valueOf(maxId).intValue() - 1);
            activity.pageStartId = pageStartId;
            activity.loadFlow(pageStartId);
        }

    }

}
