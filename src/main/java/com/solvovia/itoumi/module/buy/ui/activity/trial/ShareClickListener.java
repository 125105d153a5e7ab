/*
 * Opens the share screen with the purchase bean's share link. When that link is empty, it uses a
 * download page built from the API base URL and path prefix.
 */
package com.solvovia.itoumi.module.buy.ui.activity.trial;

import android.text.TextUtils;
import android.view.View;

import com.solvovia.itoumi.ApiUrls;
import com.solvovia.itoumi.tools.share.ShareActivity;

class ShareClickListener implements View.OnClickListener {
    final BuyTrialFinishActivity activity;

    ShareClickListener(BuyTrialFinishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (TextUtils.isEmpty(activity.buyInfo.getPurchaseSuccessTyjShareUrl())) {
            // 默认下载地址
            String url = ApiUrls.getBaseUrl() + ApiUrls.getPathPrefix() + "/showDownload.shtml";
            // Only this fallback stores its URL in shareUrl; the bean's own link is passed
            // straight through.
            activity.shareUrl = url;
            ShareActivity.launch(activity, activity.shareUrl);
        } else {
            ShareActivity.launch(activity, activity.buyInfo.getPurchaseSuccessTyjShareUrl());
        }
    }
}
