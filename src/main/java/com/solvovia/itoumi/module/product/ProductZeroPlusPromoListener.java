/*
 * Click listener that reads productDetail's promo URL from ProductZeroPlusActivity on each click
 * and opens it in WebPageActivity with 51.
 */
package com.solvovia.itoumi.module.product;

import android.text.TextUtils;
import android.view.View;

import com.solvovia.itoumi.module.other.WebPageActivity;

/**
 * ProductZeroPlusActivity 页面
 */
class ProductZeroPlusPromoListener implements View.OnClickListener {

    private final ProductZeroPlusActivity activity;

    ProductZeroPlusPromoListener(ProductZeroPlusActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // 推广链接不为空时打开
        String url = activity.productDetail.getPromoUrl();

        // TextUtils.isEmpty is true for both null and "", so either leaves the click doing
        // nothing.
        if (!TextUtils.isEmpty(url)) {
            WebPageActivity.launch(activity, url, 51);
        }
    }
}
