/*
 * On pull-to-refresh, clears the fragment's loaded voucher list and asks it to request the
 * vouchers again.
 */
package com.solvovia.itoumi.module.center.ui.fragment;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class CenterVoucherRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final CenterVoucherFragment owner;

    CenterVoucherRefreshListener(CenterVoucherFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> view) {
        owner.listBean.getList().clear();
        owner.requestVouchers();
    }
}
