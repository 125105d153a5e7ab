/*
 * Mirror of CollapseAnimationListener: at the end of the expand animation, moves bottomPanel down
 * by smallOffset and gives tipText a height of smallOffset. With useBalance set it chains
 * showAnimation for animationDuration; otherwise it re-enables animation.
 */
package com.solvovia.itoumi.module.buy.ui.activity.zero;

import android.view.ViewGroup;
import android.view.animation.Animation;

class ExpandAnimationListener implements Animation.AnimationListener {

    final BuyZeroActivity activity;

    ExpandAnimationListener(BuyZeroActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.bottomPanel.clearAnimation();
        activity.bottomPanel.layout(0, activity.smallOffset, activity.bottomPanel.getWidth(), activity.smallOffset + activity.largeOffset);
        ViewGroup.LayoutParams layoutParams = activity.tipText.getLayoutParams();
        layoutParams.height = activity.smallOffset;
        activity.tipText.setLayoutParams(layoutParams);
        if (activity.useBalance) {
            activity.showAnimation.setDuration(activity.animationDuration);
            activity.bottomPanel.startAnimation(activity.showAnimation);
            return;
        }
        activity.animationEnabled = true;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
