/*
 * Click listener that passes productDetail's share title, content, image URL and share URL, in
 * that order, to ShareActivity.launchWithContent from ProductZeroPlusActivity.
 */
package com.solvovia.itoumi.module.product;

import android.view.View;

import com.solvovia.itoumi.tools.share.ShareActivity;

/**
 * 分享
 */
class ProductZeroPlusShareListener implements View.OnClickListener {

    private final ProductZeroPlusActivity activity;

    ProductZeroPlusShareListener(ProductZeroPlusActivity activity) {
        this.activity = activity;
    }

    /**
     * The fields are read on each click, so they follow whatever productDetail holds at that
     * moment.
     */
    @Override
    public void onClick(View v) {
        // 分享当前项目
        ShareActivity.launchWithContent(activity, activity.productDetail.getShareTitle(), activity.productDetail.getShareContent(),
                activity.productDetail.getShareImgUrl(), activity.productDetail.getShareUrl());
    }
}
