/*
 * Moves the owning CenterZeroPlusActivity's viewPager to a page index fixed at construction. Each
 * tab view needs its own instance carrying its index.
 */
package com.solvovia.itoumi.module.center;

import android.view.View;

/**
 * <p/>
 * TAB切换动作监听器
 */
public class ZeroPlusTabClickListener implements View.OnClickListener {
    final CenterZeroPlusActivity activity;
    private int tabIndex = 0;

    public ZeroPlusTabClickListener(CenterZeroPlusActivity commonActivity, int index) {
        this.activity = commonActivity;
        this.tabIndex = index;
    }

    @Override
    public void onClick(View v) {
        activity.viewPager.setCurrentItem(this.tabIndex);
    }
}
