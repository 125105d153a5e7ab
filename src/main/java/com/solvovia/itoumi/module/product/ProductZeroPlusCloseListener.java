/*
 * Click listener that finishes the ProductZeroPlusActivity passed to its constructor, no matter
 * which view was clicked.
 */
package com.solvovia.itoumi.module.product;

import android.view.View;

/**
 * 关闭 ProductZeroPlusActivity 页面
 */
class ProductZeroPlusCloseListener implements View.OnClickListener {

    private final ProductZeroPlusActivity activity;

    ProductZeroPlusCloseListener(ProductZeroPlusActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
