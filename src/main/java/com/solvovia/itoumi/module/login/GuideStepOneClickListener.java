/*
 * Handles a click on the first guide step: it hides that step and shows the second, so the guide
 * advances one tap at a time.
 */
package com.solvovia.itoumi.module.login;

import android.view.View;

class GuideStepOneClickListener implements View.OnClickListener {
    final NoviceGuideActivity activity;

    GuideStepOneClickListener(NoviceGuideActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        this.activity.stepOneLayout.setVisibility(View.GONE);
        this.activity.stepTwoLayout.setVisibility(View.VISIBLE);
    }

}
