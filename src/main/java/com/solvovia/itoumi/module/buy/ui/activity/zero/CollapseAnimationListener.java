/*
 * At the end of the collapse animation, fixes bottomPanel at the top with height largeOffset and
 * shrinks tipText to 1 pixel. With useBalance set it re-enables animation; otherwise it chains
 * hideAnimation for animationDuration.
 */
package com.solvovia.itoumi.module.buy.ui.activity.zero;

import android.view.ViewGroup;
import android.view.animation.Animation;

class CollapseAnimationListener implements Animation.AnimationListener {

    final BuyZeroActivity activity;

    CollapseAnimationListener(BuyZeroActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The animation is cleared before layout so the panel keeps the final position set here.
        activity.bottomPanel.clearAnimation();
        activity.bottomPanel.layout(0, 0, activity.bottomPanel.getWidth(), activity.largeOffset);
        ViewGroup.LayoutParams layoutParams = activity.tipText.getLayoutParams();
        layoutParams.height = 1;
        activity.tipText.setLayoutParams(layoutParams);
        if (activity.useBalance) {
            activity.animationEnabled = true;
            return;
        }
        activity.hideAnimation.setDuration(activity.animationDuration);
        activity.bottomPanel.startAnimation(activity.hideAnimation);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
