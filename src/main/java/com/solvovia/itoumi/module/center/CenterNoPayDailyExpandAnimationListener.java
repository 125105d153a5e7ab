/*
 * Runs when an animation on the daily screen's slideArea ends. It fixes slideArea slideDistance
 * pixels down and grows dividerView to the same height, so the layout matches where the animation
 * left the view.
 */
package com.solvovia.itoumi.module.center;

import android.view.ViewGroup;
import android.view.animation.Animation;

class CenterNoPayDailyExpandAnimationListener implements Animation.AnimationListener {
    final CenterNoPayDailyActivity activity;

    CenterNoPayDailyExpandAnimationListener(CenterNoPayDailyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.slideArea.clearAnimation();
        // 开启动画的View的位置不变，防止闪动
        activity.slideArea.layout(0, activity.slideDistance,
                activity.slideArea.getWidth(), activity.slideDistance +
                        activity.maxSlideDistance);
        ViewGroup.LayoutParams layoutParams = activity.dividerView.getLayoutParams();
        layoutParams.height = activity.slideDistance;
        activity.dividerView.setLayoutParams(layoutParams);
        // When expanded still holds, the position reached matches the request and only animating
        // is set; if expanded was cleared meanwhile, the reverse animation is chained.
        if (activity.expanded) {
            activity.animating = true;
        } else {
            activity.slideUpAnimation.setDuration(activity.animDuration);
            activity.slideArea.startAnimation(activity.slideUpAnimation);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
