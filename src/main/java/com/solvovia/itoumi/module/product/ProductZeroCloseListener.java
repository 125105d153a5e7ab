/*
 * Click listener that finishes the ProductZeroActivity it holds, whatever view triggered the
 * click.
 */
package com.solvovia.itoumi.module.product;

import android.view.View;

/**
 * 关闭 ProductZeroActivity 页面
 */
class ProductZeroCloseListener implements View.OnClickListener {

    private final ProductZeroActivity activity;

    ProductZeroCloseListener(ProductZeroActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
