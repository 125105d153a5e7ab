/*
 * Shows a three-step overlay guide. Tapping a step hides it and reveals the next, and tapping the
 * last one opens the main screen and closes this activity. onCreate looks up the step layouts in
 * initViews before bindClicks attaches the listeners, which rely on those fields being set. The
 * back key is ignored, so tapping through the steps is the only way forward.
 */
package com.solvovia.itoumi.module.login;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.solvovia.itoumi.MainActivity;
import com.solvovia.itoumi.R;
import com.solvovia.itoumi.SharedState;
import com.solvovia.itoumi.ui.base.BaseActivity;

public class NoviceGuideActivity extends BaseActivity {
    /**
     * These fields are package-visible so the step click listeners can switch their visibility
     * directly.
     */
    RelativeLayout stepOneLayout;
    RelativeLayout stepTwoLayout;
    RelativeLayout stepThreeLayout;
    private ImageView guideImage;

    private void initViews() {
        stepOneLayout = (RelativeLayout) findViewById(R.id.activity_novice_guide_one_layout);
        stepTwoLayout = (RelativeLayout) findViewById(R.id.activity_novice_guide_two_layout);
        stepThreeLayout = (RelativeLayout) findViewById(R.id.activity_novice_guide_three_layout);
        guideImage = (ImageView) findViewById(R.id.activity_novice_guide_step_one_image);
        // The step-one image's bottom margin follows SharedState.pageIndex. At 1440 or more it
        // sits 300 pixels above the bottom, and at 720 or less it sits 30 pixels above. Between
        // the two, the layout's own params stay.
        if (SharedState.pageIndex >= 1440) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(0, 0, 0, 300);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            guideImage.setLayoutParams(layoutParams);
        } else if (SharedState.pageIndex <= 720) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(0, 0, 0, 30);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            guideImage.setLayoutParams(layoutParams);
        }
    }

    private void bindClicks() {
        stepOneLayout.setOnClickListener(new GuideStepOneClickListener(this));
        stepTwoLayout.setOnClickListener(new GuideStepTwoClickListener(this));
        stepThreeLayout.setOnClickListener(new GuideFinishClickListener(this));
    }

    final void finishGuide() {
        // MainActivity is started with 3, the same value SplashActivity passes when opening it.
        MainActivity.start(this, 3);
        finish();
    }

    @Override
    protected void initData() {
    }

    /**
     * Left empty so that a back press cannot leave or skip the guide.
     */
    public void onBackPressed() {
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_novice_guide);
        setTitleBarVisible(false);
        initViews();
        bindClicks();
    }

    protected void onPause() {
        super.onPause();
    }
}
