/*
 * When its animation ends, pins the sliding panel at the top and shrinks the detail text to height
 * 1. A view animation only moves what is drawn, so the animation is cleared and the panel is laid
 * out again where it should stay. If useBalance is true by then, the animation is marked idle.
 * Otherwise slideDownAnim starts with animDuration.
 */
package com.solvovia.itoumi.module.buy.ui.activity.zero;

import android.view.ViewGroup;
import android.view.animation.Animation;

class PlusCollapseAnimationListener implements Animation.AnimationListener {
    final BuyZeroPlusActivity activity;

    PlusCollapseAnimationListener(BuyZeroPlusActivity activity) {
        this.activity = activity;
    }

    public void onAnimationEnd(Animation animation) {
        this.activity.panelLayout.clearAnimation();
        this.activity.panelLayout.layout(0, 0, this.activity.panelLayout.getWidth(), this.activity.panelHeight);
        ViewGroup.LayoutParams layoutParams = this.activity.detailText.getLayoutParams();
        layoutParams.height = 1;
        this.activity.detailText.setLayoutParams(layoutParams);
        if (this.activity.useBalance) {
            this.activity.animationIdle = true;
            return;
        }
        this.activity.slideDownAnim.setDuration(this.activity.animDuration);
        this.activity.panelLayout.startAnimation(this.activity.slideDownAnim);
    }

    public void onAnimationRepeat(Animation animation) {
    }

    public void onAnimationStart(Animation animation) {
    }
}
