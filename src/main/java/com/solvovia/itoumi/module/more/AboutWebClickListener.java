/*
 * Opens the user agreement URL from MoreAboutToumiActivity in WebPageActivity on click, through
 * launchWithClose, which takes no title argument.
 */
package com.solvovia.itoumi.module.more;

import android.view.View;

import com.solvovia.itoumi.module.other.WebPageActivity;

class AboutWebClickListener implements View.OnClickListener {
    final MoreAboutToumiActivity activity;

    AboutWebClickListener(MoreAboutToumiActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        WebPageActivity.launchWithClose(activity, MoreAboutToumiActivity.userAgreementUrl(), true, 151);
    }
}
