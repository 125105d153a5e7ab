/*
 * Completes the tip panel's expand by placing it slideDistance below the top and giving the
 * agreement text a height of slideDistance. When the balance is in use, it chains animSlideUp;
 * otherwise the sequence stops and animationReady is set. It mirrors CollapseAnimationListener,
 * with the balance condition reversed.
 */
package com.solvovia.itoumi.module.buy.ui.activity.daily;

import android.view.ViewGroup;
import android.view.animation.Animation;

class ExpandAnimationListener implements Animation.AnimationListener {
    final BuyDailyActivity activity;

    ExpandAnimationListener(BuyDailyActivity activity) {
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
        this.activity.tipLayout.clearAnimation();
        // With slideDistance 120 and collapsedHeight 80, the panel spans 120 to 200 vertically at
        // its own width.
        this.activity.tipLayout.layout(0, this.activity.slideDistance, this.activity.tipLayout.getWidth(), this.activity.slideDistance + this.activity.collapsedHeight);
        ViewGroup.LayoutParams sp = this.activity.agreementText.getLayoutParams();
        sp.height = this.activity.slideDistance;
        this.activity.agreementText.setLayoutParams(sp);
        if (this.activity.useBalance) {
            this.activity.animSlideUp.setDuration(this.activity.animDuration);
            this.activity.tipLayout.startAnimation(this.activity.animSlideUp);
            return;
        }
        this.activity.animationReady = true;
    }
}
