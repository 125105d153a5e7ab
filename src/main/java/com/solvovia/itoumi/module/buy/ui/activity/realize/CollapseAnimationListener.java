/*
 * Finishes a collapse of the balance panel: slideLayout is pinned at the top with panelHeight,
 * hintText shrinks to 1 pixel high, and then either the hide animation is chained or, when
 * hasBalance is true, canAnimate is set to allow the next animation.
 */
package com.solvovia.itoumi.module.buy.ui.activity.realize;

import android.view.ViewGroup;
import android.view.animation.Animation;

class CollapseAnimationListener implements Animation.AnimationListener {

    final BuyRealizeActivity activity;

    CollapseAnimationListener(BuyRealizeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // clearAnimation runs before layout, so the final position comes from layout and not from
        // the finished animation's transform.
        activity.slideLayout.clearAnimation();
        activity.slideLayout.layout(0, 0, activity.slideLayout.getWidth(), activity.panelHeight);

        ViewGroup.LayoutParams params = activity.hintText.getLayoutParams();
        params.height = 1;
        activity.hintText.setLayoutParams(params);

        // canAnimate is set only on the branch that starts no further animation; the chained
        // hideAnimation leaves it unchanged.
        if (activity.hasBalance) { //判断是否显示账户余额
            activity.canAnimate = true;
        } else {
            activity.hideAnimation.setDuration(activity.animationDuration);
            activity.slideLayout.startAnimation(activity.hideAnimation);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
