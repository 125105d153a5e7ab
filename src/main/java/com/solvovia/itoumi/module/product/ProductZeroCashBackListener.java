/*
 * Click listener that starts ProductVouchersActivity with the cash back list read from
 * ProductZeroActivity's currentProduct at click time, so it reflects the last loaded product.
 */
package com.solvovia.itoumi.module.product;

import android.view.View;

/**
 * ProductZeroActivity 页面
 */
class ProductZeroCashBackListener implements View.OnClickListener {

    private final ProductZeroActivity activity;

    ProductZeroCashBackListener(ProductZeroActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // 抵用券列表
        ProductVouchersActivity.start(activity, activity.currentProduct.getCashBackList());
    }
}
