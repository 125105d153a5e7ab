/*
 * Handles the result page's details button. With no trial link it starts the main screen, passing
 * 3 and setting MainActivity.defaultTab to 3. Otherwise it decorates the link with version, token
 * and user id and opens a single-task web page with request code 105.
 */
package com.solvovia.itoumi.module.buy.ui.activity.trial;

import android.text.TextUtils;
import android.view.View;

import com.solvovia.itoumi.MainActivity;
import com.solvovia.itoumi.module.other.WebPageActivity_SingTask;

class TyjClickListener implements View.OnClickListener {
    final BuyTrialFinishActivity activity;

    TyjClickListener(BuyTrialFinishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (TextUtils.isEmpty(activity.buyInfo.getTyjUrl())) {       // 体验金获取链接为空
            MainActivity.start(activity, 3);
            MainActivity.defaultTab = 3;
        } else {
            String urlStr = activity.appendCommonParams(activity.buyInfo.getTyjUrl());
            WebPageActivity_SingTask.launch(activity, urlStr, 105);
        }
    }
}
