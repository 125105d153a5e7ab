/*
 * When MoreFragment's help row is tapped, opens Urls.guideUrl in WebPageActivity without any login
 * check.
 */
package com.solvovia.itoumi.module.more.ui.fragment;

import android.view.View;

import com.solvovia.itoumi.Urls;
import com.solvovia.itoumi.module.other.WebPageActivity;

class HelpClickListener implements View.OnClickListener {
    final MoreFragment fragment;

    HelpClickListener(final MoreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View v) {
        // The trailing 0 is passed through unchanged to WebPageActivity.launch.
        WebPageActivity.launch(this.fragment.getActivity(), Urls.guideUrl, 0);
    }
}
