/*
 * Click listener that finishes the ProductCashActivity given to its constructor, whichever view it
 * is attached to.
 */
package com.solvovia.itoumi.module.product;

import android.view.View;

/**
 * 关闭 ProductCashActivity 页面
 */
class ProductCashCloseListener implements View.OnClickListener {

    private final ProductCashActivity activity;

    ProductCashCloseListener(ProductCashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
