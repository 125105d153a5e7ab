/*
 * Opens the FAQ page in WebPageActivity on click, using the URL from
 * MoreAboutToumiActivity.questionListUrl() and a fixed title.
 */
package com.solvovia.itoumi.module.more;

import android.view.View;

import com.solvovia.itoumi.module.other.WebPageActivity;

class AboutFaqClickListener implements View.OnClickListener {
    final MoreAboutToumiActivity activity;

    AboutFaqClickListener(MoreAboutToumiActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The true flag and 151 are passed unchanged to launchWithTitleAndClose.
        WebPageActivity.launchWithTitleAndClose(activity, MoreAboutToumiActivity.questionListUrl(), "常见问题", true, 151);
    }
}
