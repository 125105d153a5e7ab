/*
 * Completes the tip panel's collapse by pinning it at the top with collapsedHeight and cutting the
 * agreement text to a height of 1. When the balance is in use, it marks animationReady and stops.
 * Otherwise it chains animSlideDown with the shared animDuration.
 */
package com.solvovia.itoumi.module.buy.ui.activity.daily;

import android.view.ViewGroup;
import android.view.animation.Animation;

class CollapseAnimationListener implements Animation.AnimationListener {
    final BuyDailyActivity activity;

    CollapseAnimationListener(BuyDailyActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.animation.Animation.AnimationListener
    public void onAnimationStart(Animation animation) {
    }

    @Override // android.view.animation.Animation.AnimationListener
    public void onAnimationRepeat(Animation animation) {
    }

    @Override // android.view.animation.Animation.AnimationListener
    public void onAnimationEnd(Animation animation) {
        // clearAnimation drops the transform left by the animation so the explicit layout call
        // sets the final position.
        this.activity.tipLayout.clearAnimation();
        // The width stays the layout's own and the height comes from collapsedHeight.
        this.activity.tipLayout.layout(0, 0, this.activity.tipLayout.getWidth(), this.activity.collapsedHeight);
        ViewGroup.LayoutParams sp = this.activity.agreementText.getLayoutParams();
        sp.height = 1;
        // setLayoutParams is needed for the changed height in sp to take effect.
        this.activity.agreementText.setLayoutParams(sp);
        if (this.activity.useBalance) {
            this.activity.animationReady = true;
            return;
        }
        this.activity.animSlideDown.setDuration(this.activity.animDuration);
        this.activity.tipLayout.startAnimation(this.activity.animSlideDown);
    }
}
