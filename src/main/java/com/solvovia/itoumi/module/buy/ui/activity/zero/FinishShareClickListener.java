package com.solvovia.itoumi.module.buy.ui.activity.zero;

import android.view.View;

import com.solvovia.itoumi.config.GeneralConfigManager;
import com.solvovia.itoumi.tools.share.ShareActivity;

/**
 * Copies the "purchaseShare" config into the activity's fields and opens the share screen with
 * them.
 */
class FinishShareClickListener implements View.OnClickListener {
    final BuyZeroFinishActivity activity;

    FinishShareClickListener(BuyZeroFinishActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        // Field names don't match the values: productName holds the link, orderNo the image URL,
        // bankName the title and amount the content.
        activity.extras = GeneralConfigManager.getInstance().loadConfigs("purchaseShare");
        activity.productName = activity.extras.get("link");
        activity.orderNo = activity.extras.get("imageUrl");
        activity.bankName = activity.extras.get("title");
        activity.amount = activity.extras.get("content");
        ShareActivity.launchWithContent(activity, activity.bankName, activity.amount, activity.orderNo, activity.productName);
    }
}
