/*
 * Click listener that opens productDetail's RealizedURL in WebPageActivity from
 * ProductZeroPlusActivity with 51, reading it fresh on every click.
 */
package com.solvovia.itoumi.module.product;

import android.view.View;

import com.solvovia.itoumi.module.other.WebPageActivity;

/**
 * ProductZeroPlusActivity 页面
 */
class ProductZeroPlusRealizedUrlListener implements View.OnClickListener {

    private final ProductZeroPlusActivity activity;

    ProductZeroPlusRealizedUrlListener(ProductZeroPlusActivity activity) {
        this.activity = activity;
    }

    /**
     * Unlike ProductZeroPlusPromoListener, the value is passed without an empty check.
     */
    @Override
    public void onClick(View v) {
        // 打开 RealizedURL 对应的页面
        WebPageActivity.launch(activity, activity.productDetail.getRealizedURL(), 51);
    }
}
