/*
 * Runs when an animation on the daily screen's slideArea ends. It pins slideArea at the top with
 * height maxSlideDistance and shrinks dividerView to one pixel. It then either chains the
 * slide-down animation or sets animating, depending on expanded.
 */
package com.solvovia.itoumi.module.center;

import android.view.ViewGroup;
import android.view.animation.Animation;

class CenterNoPayDailyCollapseAnimationListener implements Animation.AnimationListener {
    final CenterNoPayDailyActivity activity;

    CenterNoPayDailyCollapseAnimationListener(CenterNoPayDailyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.slideArea.clearAnimation();
        // 开启动画的View的位置不变，防止闪动
        activity.slideArea.layout(0, 0, activity.slideArea.getWidth(), activity.maxSlideDistance);
        ViewGroup.LayoutParams layoutParams = activity.dividerView.getLayoutParams();
        layoutParams.height = 1;
        activity.dividerView.setLayoutParams(layoutParams);
        // The toggle listener may have switched expanded on while this animation ran; in that case
        // slide-down starts at once so the view follows the latest state.
        if (activity.expanded) {
            activity.slideDownAnimation.setDuration(activity.animDuration);
            activity.slideArea.startAnimation(activity.slideDownAnimation);
        } else {
            activity.animating = true;
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
