/*
 * Finishes an expand of the balance panel: slideLayout is placed slideDistance down, hintText
 * grows to slideDistance to fill the gap above it, and then either the show animation is chained
 * when hasBalance is true or canAnimate is set to allow the next animation.
 */
package com.solvovia.itoumi.module.buy.ui.activity.realize;

import android.view.ViewGroup;
import android.view.animation.Animation;

class ExpandAnimationListener implements Animation.AnimationListener {

    final BuyRealizeActivity activity;

    ExpandAnimationListener(BuyRealizeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.slideLayout.clearAnimation();
        // Top at slideDistance and bottom at slideDistance plus panelHeight keep the height at
        // panelHeight, e.g. 120 and 300 give 120 to 420.
        activity.slideLayout.layout(0, activity.slideDistance, activity.slideLayout.getWidth(), activity.slideDistance + activity.panelHeight);

        ViewGroup.LayoutParams params = activity.hintText.getLayoutParams();
        params.height = activity.slideDistance;
        activity.hintText.setLayoutParams(params);

        // This is the reverse of the collapse listener: here hasBalance chains an animation, and
        // its absence re-enables animation.
        if (activity.hasBalance) {
            activity.showAnimation.setDuration(activity.animationDuration);
            activity.slideLayout.startAnimation(activity.showAnimation);
        } else {
            activity.canAnimate = true;
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
