/*
 * Opens a URL supplied at construction in WebPageActivity, launched from ProductCashActivity with
 * 53 as the final argument.
 */
package com.solvovia.itoumi.module.product;

import android.view.View;

import com.solvovia.itoumi.module.other.WebPageActivity;

/**
 * ProductCashActivity 相关链接点击监听
 */
class ProductCashFourthWebLinkListener implements View.OnClickListener {

    private final ProductCashActivity activity;
    private final String url;

    ProductCashFourthWebLinkListener(ProductCashActivity activity, String url) {
        this.activity = activity;
        // One instance serves one link; the string is kept as given and not validated before
        // launch.
        this.url = url;
    }

    @Override
    public void onClick(View v) {
        // 跳转到H5页面
        WebPageActivity.launch(activity, url, 53);
    }
}
