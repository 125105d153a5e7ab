/*
 * Builds share content from the purchaseShare config and opens ShareActivity with it. Link, image
 * URL, title and content are first stored on the finish activity's fields, so each tap reloads
 * them from the config.
 */
package com.solvovia.itoumi.module.buy.ui.activity.daily;

import android.view.View;

import com.solvovia.itoumi.config.GeneralConfigManager;
import com.solvovia.itoumi.tools.share.ShareActivity;

class ShareClickListener implements View.OnClickListener {
    final BuyDailyFinishActivity activity;

    ShareClickListener(BuyDailyFinishActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        this.activity.extras = GeneralConfigManager.getInstance().loadConfigs("purchaseShare");
        this.activity.shareLink = this.activity.extras.get("link");
        this.activity.shareImageUrl = this.activity.extras.get("imageUrl");
        this.activity.shareTitle = this.activity.extras.get("title");
        this.activity.shareContent = this.activity.extras.get("content");
        ShareActivity.launchWithContent(this.activity, this.activity.shareTitle, this.activity.shareContent, this.activity.shareImageUrl, this.activity.shareLink);
    }
}
