/*
 * Finishes a panel animation that ends at the top of the screen. The panel is laid out from 0 to
 * panelHeight and the mask shrinks to height 1. When balanceInsufficient is true, slideUpAnimation
 * starts next; otherwise the panel is marked idle.
 */
package com.solvovia.itoumi.module.center;

import android.view.ViewGroup;
import android.view.animation.Animation;

class NoPayZeroExpandAnimationListener implements Animation.AnimationListener {
   final CenterNoPayZeroActivity activity;

   NoPayZeroExpandAnimationListener(CenterNoPayZeroActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onAnimationEnd(Animation animation) {
      // The animation is removed before layout(), so its final transform is not applied on top of
      // the new position.
      this.activity.panelLayout.clearAnimation();
      this.activity.panelLayout.layout(0, 0, this.activity.panelLayout.getWidth(), this.activity.panelHeight);
      ViewGroup.LayoutParams layoutParams = this.activity.maskView.getLayoutParams();
      layoutParams.height = 1;
      this.activity.maskView.setLayoutParams(layoutParams);
      if(this.activity.balanceInsufficient) {
         this.activity.slideUpAnimation.setDuration(this.activity.animDuration);
         this.activity.panelLayout.startAnimation(this.activity.slideUpAnimation);
      } else {
         this.activity.panelIdle = true;
      }

   }

   @Override
   public void onAnimationRepeat(Animation animation) {}

   @Override
   public void onAnimationStart(Animation animation) {}
}
