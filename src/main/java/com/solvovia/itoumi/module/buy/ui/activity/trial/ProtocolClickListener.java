/*
 * Opens the trial product's protocol page in a web screen with request code 103. It then disables
 * the protocol label for one second to block repeated taps.
 */
package com.solvovia.itoumi.module.buy.ui.activity.trial;

import android.os.Handler;
import android.view.View;

import com.solvovia.itoumi.module.other.WebPageActivity;

class ProtocolClickListener implements View.OnClickListener {
    final BuyTrialActivity activity;

    ProtocolClickListener(BuyTrialActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Uses the first append-info entry, the same one whose description labels this view.
        String url = activity.trialInfo.getAppendInfo().get(0).getAppendInfoUrl();
        WebPageActivity.launch(activity, url, 103);
        activity.protocolText.setEnabled(false);
        new Handler().postDelayed(new ProtocolEnableRunnable(this), 1000L);                    // 1s 后可点击
    }
}
