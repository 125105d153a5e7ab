/*
 * Opens its constructor-supplied URL in WebPageActivity from ProductZeroActivity, passing 50 like
 * the other ProductZeroActivity link listeners.
 */
package com.solvovia.itoumi.module.product;

import android.view.View;

import com.solvovia.itoumi.module.other.WebPageActivity;

/**
 * ProductZeroActivity 相关链接点击监听
 */
class ProductZeroFifthWebLinkListener implements View.OnClickListener {

    private final ProductZeroActivity activity;
    private final String url;

    ProductZeroFifthWebLinkListener(ProductZeroActivity activity, String url) {
        this.activity = activity;
        // The URL is fixed per instance and handed over without any check.
        this.url = url;
    }

    @Override
    public void onClick(View v) {
        // 跳转到H5页面
        WebPageActivity.launch(activity, url, 50);
    }
}
