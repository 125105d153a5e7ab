/*
 * Finishes a panel animation on the zero-payment screen at the offset position. It fixes the
 * panel's real layout at slideOffset and sets the mask height to slideOffset. Depending on
 * balanceInsufficient, it then either marks the panel idle or chains slideDownAnimation.
 */
package com.solvovia.itoumi.module.center;

import android.view.ViewGroup;
import android.view.animation.Animation;

class NoPayZeroCollapseAnimationListener implements Animation.AnimationListener {
   final CenterNoPayZeroActivity activity;

   NoPayZeroCollapseAnimationListener(CenterNoPayZeroActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onAnimationEnd(Animation animation) {
      this.activity.panelLayout.clearAnimation();
      // View animations move only the drawing, not the layout. Calling layout() here places the
      // panel where the animation left it, so it does not jump back to its old position.
      this.activity.panelLayout.layout(0, this.activity.slideOffset, this.activity.panelLayout.getWidth(), this.activity.slideOffset + this.activity.panelHeight);
      ViewGroup.LayoutParams layoutParams = this.activity.maskView.getLayoutParams();
      layoutParams.height = this.activity.slideOffset;
      this.activity.maskView.setLayoutParams(layoutParams);
      if(this.activity.balanceInsufficient) {
         this.activity.panelIdle = true;
      } else {
         this.activity.slideDownAnimation.setDuration(this.activity.animDuration);
         this.activity.panelLayout.startAnimation(this.activity.slideDownAnimation);
      }

   }

   @Override
   public void onAnimationRepeat(Animation animation) {}

   @Override
   public void onAnimationStart(Animation animation) {}
}
