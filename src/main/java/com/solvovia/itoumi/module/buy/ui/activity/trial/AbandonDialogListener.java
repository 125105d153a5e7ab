/*
 * Handles the confirming button of the abandon dialog. It closes the trial purchase screen, then
 * opens one of two screens. With no link on the loaded trial item, it starts the main screen.
 * Otherwise it opens a single-task web page.
 */
package com.solvovia.itoumi.module.buy.ui.activity.trial;

import android.content.DialogInterface;
import android.text.TextUtils;

import com.solvovia.itoumi.MainActivity;
import com.solvovia.itoumi.module.other.WebPageActivity_SingTask;

class AbandonDialogListener implements DialogInterface.OnClickListener {
    final BuyTrialActivity activity;

    AbandonDialogListener(BuyTrialActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Finishing first keeps the purchase screen out of the back stack behind whichever screen
        // opens next.
        activity.finish();

        if (TextUtils.isEmpty(activity.trialInfo.getTyjUrl())) {       // 体验金获取链接为空
            // Passes 3 to the main screen and also stores 3 in MainActivity.defaultTab.
            MainActivity.start(activity, 3);
            MainActivity.defaultTab = 3;
        } else {
            // The link gets the app version, token and user id appended before the web page opens
            // with request code 103.
            String urlStr = activity.appendCommonParams(activity.trialInfo.getTyjUrl());
            WebPageActivity_SingTask.launch(activity, urlStr, 103);
        }
    }
}
