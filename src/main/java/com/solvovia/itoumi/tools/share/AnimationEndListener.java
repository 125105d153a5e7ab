/*
 * Clears the animation from the view it was built with once that view's animation ends, so the
 * view no longer keeps a finished animation attached. The start and repeat callbacks do nothing.
 */
package com.solvovia.itoumi.tools.share;

import android.view.View;
import android.view.animation.Animation;

class AnimationEndListener implements Animation.AnimationListener {

    private View animatedView;
    final ShareActivity activity;

    public AnimationEndListener(ShareActivity activity, View animatedView) {
        this.animatedView = animatedView;
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        animatedView.clearAnimation();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationStart(Animation animation) {

    }
}
