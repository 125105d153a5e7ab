/*
 * Click listener that calls finish on the ProductVouchersActivity passed to it, ignoring which
 * view was clicked.
 */
package com.solvovia.itoumi.module.product;

import android.view.View;

/**
 * 关闭抵用券页面
 */
class ProductVouchersCloseListener implements View.OnClickListener {

    private final ProductVouchersActivity activity;

    ProductVouchersCloseListener(ProductVouchersActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
