/*
 * Click listener that opens currentProduct's RealizedURL in WebPageActivity from
 * ProductZeroActivity with 50, read at click time.
 */
package com.solvovia.itoumi.module.product;

import android.view.View;

import com.solvovia.itoumi.module.other.WebPageActivity;

/**
 * ProductZeroActivity 页面
 */
class ProductZeroRealizedUrlListener implements View.OnClickListener {

    private final ProductZeroActivity activity;

    ProductZeroRealizedUrlListener(ProductZeroActivity activity) {
        this.activity = activity;
    }

    /**
     * No emptiness check is made here, unlike ProductZeroPromoListener.
     */
    @Override
    public void onClick(View v) {
        // 打开 RealizedURL 对应的页面
        WebPageActivity.launch(activity, activity.currentProduct.getRealizedURL(), 50);
    }
}
