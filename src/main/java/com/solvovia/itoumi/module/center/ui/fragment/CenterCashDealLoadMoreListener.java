/*
 * Loads the next cash deal page on a load-more gesture. Once the current page equals the server's
 * maximum page number, it stops loading and shows a toast instead.
 */
package com.solvovia.itoumi.module.center.ui.fragment;

import android.widget.Toast;

import com.solvovia.itoumi.widget.custom.refresh.OnLoadMoreListener;

class CenterCashDealLoadMoreListener implements OnLoadMoreListener {
    final CenterCashDealFragment owner;

    CenterCashDealLoadMoreListener(CenterCashDealFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onLoadMore() {
        // Pages are compared as text. pageIndex 3 with getMaxPageNum() "3" stops here, while "4"
        // advances pageIndex to 4 and requests that page.
        if (String.valueOf(owner.pageIndex).equals(
                owner.listBean.getMaxPageNum())) {
            Toast.makeText(owner.getActivity(), "已全部显示", Toast.LENGTH_SHORT)
                    .show();
            owner.refreshLayout.setLoading(false);
        } else {
            owner.refreshLayout.setLoading(true);
            owner.pageIndex++;
            owner.requestPage(owner.pageIndex);
        }
    }
}
