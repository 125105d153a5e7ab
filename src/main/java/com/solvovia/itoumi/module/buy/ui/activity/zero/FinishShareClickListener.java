/*
 * Builds a share from the "purchaseShare" config and opens the share screen with it. Each click
 * loads the config again and writes its link, image URL, title and content onto the finish
 * activity's share fields. It then passes those same fields to ShareActivity, so they always hold
 * the values of the last share.
 */
package com.solvovia.itoumi.module.buy.ui.activity.zero;

import android.view.View;

import com.solvovia.itoumi.config.GeneralConfigManager;
import com.solvovia.itoumi.tools.share.ShareActivity;

class FinishShareClickListener implements View.OnClickListener {
    final BuyZeroFinishActivity activity;

    FinishShareClickListener(BuyZeroFinishActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        activity.extras = GeneralConfigManager.getInstance().loadConfigs("purchaseShare");
        activity.shareLink = activity.extras.get("link");
        activity.shareImageUrl = activity.extras.get("imageUrl");
        activity.shareTitle = activity.extras.get("title");
        activity.shareContent = activity.extras.get("content");
        ShareActivity.launchWithContent(activity, activity.shareTitle, activity.shareContent, activity.shareImageUrl, activity.shareLink);
    }
}
