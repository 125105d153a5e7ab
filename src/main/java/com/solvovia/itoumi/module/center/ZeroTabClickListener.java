/*
 * Moves the owning CenterZeroActivity's viewPager to a page index set in the constructor. Each tab
 * view needs its own instance carrying its index.
 */
package com.solvovia.itoumi.module.center;

import android.view.View;

/**
 * <p/>
 * TAB切换动作监听器
 */
public class ZeroTabClickListener implements View.OnClickListener {
    final CenterZeroActivity activity;
    private int tabIndex = 0;

    public ZeroTabClickListener(CenterZeroActivity commonActivity, int index) {
        this.activity = commonActivity;
        this.tabIndex = index;
    }

    @Override
    public void onClick(View v) {
        activity.viewPager.setCurrentItem(this.tabIndex);
    }
}
