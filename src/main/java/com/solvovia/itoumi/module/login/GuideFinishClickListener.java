/*
 * Handles a click on the third guide step by calling finishGuide, which opens the main screen and
 * closes the guide.
 */
package com.solvovia.itoumi.module.login;

import android.view.View;

class GuideFinishClickListener implements View.OnClickListener {
    final NoviceGuideActivity activity;

    GuideFinishClickListener(NoviceGuideActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        this.activity.finishGuide();
    }

}
