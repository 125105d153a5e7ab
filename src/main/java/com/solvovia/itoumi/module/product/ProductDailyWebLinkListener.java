/*
 * Opens the URL given at construction in WebPageActivity from ProductDailyActivity, passing 52,
 * the same value ProductDailyBuyHandler hands to IdentifyVerActivity.
 */
package com.solvovia.itoumi.module.product;

import android.view.View;

import com.solvovia.itoumi.module.other.WebPageActivity;

/**
 * ProductDailyActivity 相关链接点击监听
 */
class ProductDailyWebLinkListener implements View.OnClickListener {

    private final ProductDailyActivity activity;
    private final String url;

    ProductDailyWebLinkListener(ProductDailyActivity activity, String url) {
        this.activity = activity;
        // The URL is kept as given and not validated.
        this.url = url;
    }

    @Override
    public void onClick(View v) {
        // 跳转到H5页面
        WebPageActivity.launch(activity, url, 52);
    }
}
