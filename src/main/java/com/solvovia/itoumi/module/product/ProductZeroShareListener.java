/*
 * Click listener that hands currentProduct's share title, content, image URL and share URL, in
 * that order, to ShareActivity.launchWithContent from ProductZeroActivity.
 */
package com.solvovia.itoumi.module.product;

import android.view.View;

import com.solvovia.itoumi.tools.share.ShareActivity;

/**
 * 分享
 */
class ProductZeroShareListener implements View.OnClickListener {

    private final ProductZeroActivity activity;

    ProductZeroShareListener(ProductZeroActivity activity) {
        this.activity = activity;
    }

    /**
     * Values are read on each click, so they match the product currently bound.
     */
    @Override
    public void onClick(View v) {
        // 分享当前项目
        ShareActivity.launchWithContent(activity, activity.currentProduct.getShareTitle(), activity.currentProduct.getShareContent(),
                activity.currentProduct.getShareImgUrl(), activity.currentProduct.getShareUrl());
    }
}
