/*
 * When its animation ends, pins the sliding panel slideDistance below the top and grows the detail
 * text to that same height. Clearing the animation and calling layout keeps the panel where the
 * animation left it drawn. If useBalance is true by then, slideUpAnim starts. Otherwise the
 * animation is marked idle.
 */
package com.solvovia.itoumi.module.buy.ui.activity.zero;

import android.view.ViewGroup;
import android.view.animation.Animation;

class PlusExpandAnimationListener implements Animation.AnimationListener {
    final BuyZeroPlusActivity activity;

    PlusExpandAnimationListener(BuyZeroPlusActivity activity) {
        this.activity = activity;
    }

    public void onAnimationEnd(Animation animation) {
        this.activity.panelLayout.clearAnimation();
        // With slideDistance 200 and panelHeight 300, the panel spans 200 to 500.
        this.activity.panelLayout.layout(0, this.activity.slideDistance, this.activity.panelLayout.getWidth(), this.activity.slideDistance + this.activity.panelHeight);
        ViewGroup.LayoutParams layoutParams = this.activity.detailText.getLayoutParams();
        layoutParams.height = this.activity.slideDistance;
        this.activity.detailText.setLayoutParams(layoutParams);
        if (this.activity.useBalance) {
            this.activity.slideUpAnim.setDuration(this.activity.animDuration);
            this.activity.panelLayout.startAnimation(this.activity.slideUpAnim);
            return;
        }
        this.activity.animationIdle = true;
    }

    public void onAnimationRepeat(Animation animation) {
    }

    public void onAnimationStart(Animation animation) {
    }
}
