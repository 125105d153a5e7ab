/*
 * Click listener that starts ProductVouchersActivity with productDetail's cash back list, read
 * from ProductZeroPlusActivity on each click so it follows the latest loaded detail.
 */
package com.solvovia.itoumi.module.product;

import android.view.View;

/**
 * ProductZeroPlusActivity 页面
 */
class ProductZeroPlusCashBackListener implements View.OnClickListener {

    private final ProductZeroPlusActivity activity;

    ProductZeroPlusCashBackListener(ProductZeroPlusActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // 抵用券列表
        ProductVouchersActivity.start(activity, activity.productDetail.getCashBackList());
    }
}
