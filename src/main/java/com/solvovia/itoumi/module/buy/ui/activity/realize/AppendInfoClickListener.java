/*
 * Opens the product's first append-info URL in WebPageActivity with request code 106, then
 * disables virtualPayText and posts ReEnableAppendInfoRunnable to enable it after 1000 ms.
 */
package com.solvovia.itoumi.module.buy.ui.activity.realize;

import android.os.Handler;
import android.view.View;

import com.solvovia.itoumi.module.other.WebPageActivity;

class AppendInfoClickListener implements View.OnClickListener {

    final BuyRealizeActivity activity;

    AppendInfoClickListener(BuyRealizeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Index 0 is read, so the product must carry at least one append-info entry.
        String appendInfoUrl = activity.product.getAppendInfo().get(0).getAppendInfoUrl();
        WebPageActivity.launch(activity, appendInfoUrl, 106);
        activity.virtualPayText.setEnabled(false);
        new Handler().postDelayed(new ReEnableAppendInfoRunnable(this), 1000L);
    }
}
