/*
 * Switches the CenterCashActivity view pager to the page index fixed at construction when its tab
 * is clicked, so each tab view gets its own listener instance.
 */
package com.solvovia.itoumi.module.center;

import android.view.View;

public class CenterCashTabClickListener implements View.OnClickListener {
    final CenterCashActivity activity;
    private int tabIndex = 0;

    public CenterCashTabClickListener(CenterCashActivity activity, int tabIndex) {
        this.activity = activity;
        this.tabIndex = tabIndex;
    }

    @Override
    public void onClick(View v) {
        // 切换页卡码
        activity.viewPager.setCurrentItem(this.tabIndex);
    }
}
