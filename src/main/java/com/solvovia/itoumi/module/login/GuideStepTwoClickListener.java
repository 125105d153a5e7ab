/*
 * Handles a click on the second guide step: it hides that step and shows the third, whose own
 * click then ends the guide.
 */
package com.solvovia.itoumi.module.login;

import android.view.View;

class GuideStepTwoClickListener implements View.OnClickListener {
    final NoviceGuideActivity activity;

    GuideStepTwoClickListener(NoviceGuideActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        this.activity.stepTwoLayout.setVisibility(View.GONE);
        this.activity.stepThreeLayout.setVisibility(View.VISIBLE);
    }

}
