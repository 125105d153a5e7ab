/*
 * Runs when the expand animation ends. It places the sliding panel slideSmallDistance lower and
 * opens the tip text to that height. It then either chains the slide-up animation when balance is
 * used or marks the animation idle.
 */
package com.solvovia.itoumi.module.identify;

import android.view.ViewGroup;
import android.view.animation.Animation;

class ExpandAnimationListener implements Animation.AnimationListener {
    final IdentifyBuyZeroPlusActivity activity;

    ExpandAnimationListener(IdentifyBuyZeroPlusActivity outer) {
        this.activity = outer;
    }

    public void onAnimationStart(Animation animation) {
    }

    public void onAnimationRepeat(Animation animation) {
    }

    public void onAnimationEnd(Animation animation) {
        this.activity.slidingPanel.clearAnimation();
        int top = this.activity.slideSmallDistance;
        // The right edge stays the panel's own width, and the top is offset by
        // slideSmallDistance to leave room for the tip text.
        this.activity.slidingPanel.layout(0, top, this.activity.slidingPanel.getWidth(), top + this.activity.slideDistance);
        // The tip gets exactly the gap left above the panel. For example, slideSmallDistance 40
        // puts the panel top at 40 and makes the tip 40 high.
        ViewGroup.LayoutParams layoutParams = this.activity.amountTipText.getLayoutParams();
        layoutParams.height = this.activity.slideSmallDistance;
        this.activity.amountTipText.setLayoutParams(layoutParams);
        // This mirrors CollapseAnimationListener with the branches swapped: here, using balance
        // continues into slideUpAnim, and only the other case ends the sequence.
        if (this.activity.useBalance) {
            this.activity.slideUpAnim.setDuration(this.activity.animDuration);
            this.activity.slidingPanel.startAnimation(this.activity.slideUpAnim);
            return;
        }
        this.activity.animationIdle = true;
    }

}
