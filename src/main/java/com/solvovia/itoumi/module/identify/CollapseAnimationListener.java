/*
 * Runs when the collapse animation ends. It pins the sliding panel at the top and shrinks the tip
 * text to one pixel. It then either marks the animation idle or chains the slide-down animation.
 */
package com.solvovia.itoumi.module.identify;

import android.view.ViewGroup;
import android.view.animation.Animation;

class CollapseAnimationListener implements Animation.AnimationListener {
    final IdentifyBuyZeroPlusActivity activity;

    CollapseAnimationListener(IdentifyBuyZeroPlusActivity outer) {
        this.activity = outer;
    }

    public void onAnimationStart(Animation animation) {
    }

    public void onAnimationRepeat(Animation animation) {
    }

    public void onAnimationEnd(Animation animation) {
        // The animation is cleared first so that the panel is drawn at the position that layout()
        // sets below.
        this.activity.slidingPanel.clearAnimation();
        this.activity.slidingPanel.layout(0, 0, this.activity.slidingPanel.getWidth(), this.activity.slideDistance);
        ViewGroup.LayoutParams layoutParams = this.activity.amountTipText.getLayoutParams();
        // One pixel is the collapsed tip height; ExpandAnimationListener later sets it back to
        // slideSmallDistance.
        layoutParams.height = 1;
        this.activity.amountTipText.setLayoutParams(layoutParams);
        // When balance is in use, the collapse is the last step and the panel is marked idle.
        // Otherwise slideDownAnim starts with animDuration and animationIdle is left as it is.
        if (this.activity.useBalance) {
            this.activity.animationIdle = true;
            return;
        }
        this.activity.slideDownAnim.setDuration(this.activity.animDuration);
        this.activity.slidingPanel.startAnimation(this.activity.slideDownAnim);
    }

}
