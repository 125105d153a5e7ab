/*
 * Opens the URL this listener was built with in WebPageActivity, launched from
 * ProductZeroPlusActivity with 51 as the last argument.
 */
package com.solvovia.itoumi.module.product;

import android.view.View;

import com.solvovia.itoumi.module.other.WebPageActivity;

/**
 * ProductZeroPlusActivity 相关链接点击监听
 */
class ProductZeroPlusFirstWebLinkListener implements View.OnClickListener {

    private final ProductZeroPlusActivity activity;
    private final String url;

    ProductZeroPlusFirstWebLinkListener(ProductZeroPlusActivity activity, String url) {
        this.activity = activity;
        // The URL is stored as given; no empty check is made, unlike ProductZeroPlusPromoListener.
        this.url = url;
    }

    @Override
    public void onClick(View v) {
        // 跳转到H5页面
        WebPageActivity.launch(activity, url, 51);
    }
}
