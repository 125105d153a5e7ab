/*
 * Pull-to-refresh listener that calls requestIntroduce with 1 on ProductZeroPlusActivity each time
 * the user pulls, ignoring the refreshView argument; ProductZeroPlusBuyListener passes 2 instead.
 */
package com.solvovia.itoumi.module.product;

import android.widget.ScrollView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 *  ProductZeroPlusActivity 下拉刷新的监听
 */
class ProductZeroPlusRefreshListener implements PullToRefreshBase.OnRefreshListener<ScrollView> {

    private final ProductZeroPlusActivity activity;

    ProductZeroPlusRefreshListener(ProductZeroPlusActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
        activity.requestIntroduce(1);
    }
}
