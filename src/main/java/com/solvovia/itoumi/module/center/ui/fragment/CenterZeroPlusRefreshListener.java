/*
 * Drives paging for the zero plus list. Pulling down resets pageNum to 1, clears the loaded items
 * and loads page 1. Pulling up loads the next page, unless pageNum already equals the server's
 * maximum page, in which case it shows a toast that everything is displayed.
 */
package com.solvovia.itoumi.module.center.ui.fragment;

import android.os.Handler;
import android.widget.ListView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class CenterZeroPlusRefreshListener implements
        PullToRefreshBase.OnRefreshListener2<ListView> {
    final CenterZeroPlusFragment owner;

    CenterZeroPlusRefreshListener(CenterZeroPlusFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> view) {
        owner.pageNum = 1;
        owner.listData.getList().clear();
        owner.loadPage(owner.pageNum);
    }

    @Override
    public void onPullUpToRefresh(final PullToRefreshBase<ListView> view) {
        if (String.valueOf(owner.pageNum).equals(owner.listData.getMaxPageNum())) {
            Toast.makeText(owner.getActivity(), "已全部显示", Toast.LENGTH_SHORT)
                    .show();

            // No request is made on the last page, so the pull-up indicator is ended by a runnable
            // posted one second later.
            new Handler().postDelayed(new CenterZeroPlusDelayedRunnable(this), 1000L);
        } else {
            // 加载下页数据
            owner.pageNum++;
            owner.loadPage(owner.pageNum);
        }
    }
}
