/*
 * Detaches any animation from a given target view when an animation ends. The target need not be
 * the view that was animated, and the start and repeat callbacks do nothing.
 */
package com.solvovia.itoumi.module.center.ui.fragment;

import android.view.View;
import android.view.animation.Animation;

class ClearAnimationListener implements Animation.AnimationListener {
    final AssetManagementFragment_V3 fragment;
    private View target;
    
    public ClearAnimationListener(AssetManagementFragment_V3 fragment, View target) {
        this.fragment = fragment;
        this.target = target;
    }
    
    public void onAnimationEnd(Animation animation) {
        target.clearAnimation();
    }

        public void onAnimationRepeat(Animation animation)
    {
    }
    
    public void onAnimationStart(Animation animation) {
    }
}
