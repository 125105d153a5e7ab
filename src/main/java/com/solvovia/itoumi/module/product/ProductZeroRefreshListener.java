/*
 * Pull-to-refresh listener that calls requestProduct with 1 on ProductZeroActivity on every pull,
 * ignoring refreshView; ProductZeroBuyListener uses 2 for the same method.
 */
package com.solvovia.itoumi.module.product;

import android.widget.ScrollView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 *  ProductZeroActivity 下拉刷新的监听
 */
class ProductZeroRefreshListener implements PullToRefreshBase.OnRefreshListener<ScrollView> {

    private final ProductZeroActivity activity;

    ProductZeroRefreshListener(ProductZeroActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
        activity.requestProduct(1);
    }
}
