/*
 * When MoreFragment's intro row is tapped, opens Urls.mainQuestionUrl in WebPageActivity with a
 * fixed title and the close control turned on; no login is needed.
 */
package com.solvovia.itoumi.module.more.ui.fragment;

import android.view.View;

import com.solvovia.itoumi.Urls;
import com.solvovia.itoumi.module.other.WebPageActivity;

class InvestIntroClickListener implements View.OnClickListener {
    final MoreFragment fragment;

    InvestIntroClickListener(final MoreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View v) {
        // The final 151 is passed through unchanged to launchWithTitleAndClose.
        WebPageActivity.launchWithTitleAndClose(this.fragment.getActivity(),
                Urls.mainQuestionUrl, "了解示例智能理财", true, 151);
    }
}
