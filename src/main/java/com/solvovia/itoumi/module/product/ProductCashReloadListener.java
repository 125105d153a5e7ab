/*
 * Click listener that calls refreshProductInfo on the ProductCashActivity it was given, on every
 * click regardless of the view clicked.
 */
package com.solvovia.itoumi.module.product;

import android.view.View;

/**
 * 重新加载产品信息
 */
class ProductCashReloadListener implements View.OnClickListener {

    private final ProductCashActivity activity;

    ProductCashReloadListener(ProductCashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.refreshProductInfo();
    }
}
