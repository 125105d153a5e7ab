/*
 * Runs when an animation on the daily-plus screen's slideLayout ends. It pins slideLayout at the
 * top with height cardHeight and shrinks divider to one pixel. It then chains slide-down or sets
 * animating, according to useBalance.
 */
package com.solvovia.itoumi.module.center;

import android.view.ViewGroup;
import android.view.animation.Animation;

class CenterNoPayDailyPlusCollapseAnimationListener implements Animation.AnimationListener {
    final CenterNoPayDailyPlusActivity activity;

    CenterNoPayDailyPlusCollapseAnimationListener(CenterNoPayDailyPlusActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.slideLayout.clearAnimation();
        // 开启动画的View的位置不变，防止闪动
        activity.slideLayout.layout(0, 0, activity.slideLayout.getWidth(), activity.cardHeight);
        ViewGroup.LayoutParams layoutParams = activity.divider.getLayoutParams();
        layoutParams.height = 1;
        activity.divider.setLayoutParams(layoutParams);
        // The toggle listener may have flipped useBalance while this animation ran; if it is now
        // true, slide-down is chained so the card ends where the flag says.
        if (activity.useBalance) {
            activity.slideDownAnim.setDuration(activity.animDuration);
            activity.slideLayout.startAnimation(activity.slideDownAnim);
        } else {
            activity.animating = true;
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
