package com.solvovia.itoumi.module.identify;

import android.view.View;

import com.solvovia.itoumi.module.other.WebPageActivity;

/**
 * Opens the product's agreement, named by the first append-info entry, with the user's parameters.
 */
class IdentifyBuyTrialProtocolListener implements View.OnClickListener {
    final IdentifyBuyTrialActivity activity;

    IdentifyBuyTrialProtocolListener(IdentifyBuyTrialActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String url = activity.trialInfo.getAppendInfo().get(0).getAppendInfoUrl();
        WebPageActivity.launch(activity, activity.appendLoginParams(url), 103);
    }
}
