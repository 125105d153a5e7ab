/*
 * Runs when an animation on the daily-plus screen's slideLayout ends. It fixes slideLayout
 * slideDistance pixels down and sets divider to that height, so the view stays where the animation
 * left it.
 */
package com.solvovia.itoumi.module.center;

import android.view.ViewGroup;
import android.view.animation.Animation;

class CenterNoPayDailyPlusExpandAnimationListener implements Animation.AnimationListener {
    final CenterNoPayDailyPlusActivity activity;

    CenterNoPayDailyPlusExpandAnimationListener(CenterNoPayDailyPlusActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.slideLayout.clearAnimation();
        // 开启动画的View的位置不变，防止闪动
        activity.slideLayout.layout(0, activity.slideDistance,
                activity.slideLayout.getWidth(), activity.slideDistance +
                        activity.cardHeight);
        // The divider height matches the layout's top offset: with slideDistance 100 and
        // cardHeight 200 the layout spans 100 to 300 and the divider is 100 tall.
        ViewGroup.LayoutParams layoutParams = activity.divider.getLayoutParams();
        layoutParams.height = activity.slideDistance;
        activity.divider.setLayoutParams(layoutParams);
        // If useBalance was cleared meanwhile, slide-up is chained so the card follows the latest
        // choice.
        if (activity.useBalance) {
            activity.animating = true;
        } else {
            activity.slideUpAnim.setDuration(activity.animDuration);
            activity.slideLayout.startAnimation(activity.slideUpAnim);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
