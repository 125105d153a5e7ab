/*
 * Opens the product's second append-info URL in WebPageActivity with request code 106, disables
 * helpText, and posts ReEnableSecondAppendInfoRunnable to enable it again after 1000 ms.
 */
package com.solvovia.itoumi.module.buy.ui.activity.realize;

import android.os.Handler;
import android.view.View;

import com.solvovia.itoumi.module.other.WebPageActivity;

class SecondAppendInfoClickListener implements View.OnClickListener {

    final BuyRealizeActivity activity;

    SecondAppendInfoClickListener(BuyRealizeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Index 1 is read, so the product must carry at least two append-info entries.
        String appendInfoUrl = activity.product.getAppendInfo().get(1).getAppendInfoUrl();
        WebPageActivity.launch(activity, appendInfoUrl, 106);
        activity.helpText.setEnabled(false);
        new Handler().postDelayed(new ReEnableSecondAppendInfoRunnable(this), 1000L);
    }
}
