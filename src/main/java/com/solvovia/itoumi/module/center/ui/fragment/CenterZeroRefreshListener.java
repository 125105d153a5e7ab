/*
 * Drives paging for the zero-product list. Pulling down resets pageIndex to 1, clears the list and
 * requests page 1. Pulling up requests the next page, or on the last page shows a toast and ends
 * the refresh after a delay.
 */
package com.solvovia.itoumi.module.center.ui.fragment;

import android.os.Handler;
import android.widget.ListView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class CenterZeroRefreshListener implements
        PullToRefreshBase.OnRefreshListener2<ListView> {
    final CenterZeroFragment owner;

    CenterZeroRefreshListener(CenterZeroFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        owner.pageIndex = 1;
        owner.listBean.getList().clear();
        owner.requestPage(owner.pageIndex);
    }

    /**
     * The last-page check compares text. pageIndex 2 with getMaxPageNum() "2" stops here, while
     * "5" advances pageIndex to 3 and requests that page.
     */
    @Override
    public void onPullUpToRefresh(final PullToRefreshBase<ListView> refreshView) {
        // 判断是否已加载所有数据
        if (String.valueOf(owner.pageIndex).equals(
                owner.listBean.getMaxPageNum())) {
            Toast.makeText(owner.getActivity(), "已全部显示", Toast.LENGTH_SHORT)
                    .show();

            new Handler().postDelayed(new CenterZeroDelayedReloadRunnable(this), 1000L);
        } else {

            // 加载下页数据
            owner.pageIndex++;
            owner.requestPage(owner.pageIndex);
        }
    }
}
