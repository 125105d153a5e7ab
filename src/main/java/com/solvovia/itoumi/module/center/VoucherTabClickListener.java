/*
 * Moves the owning voucher activity's viewPager to a page index fixed at construction. Each tab
 * view therefore needs its own instance carrying its index.
 */
package com.solvovia.itoumi.module.center;

import android.view.View;

/**
 * <p/>
 * TAB切换动作监听器
 */
public class VoucherTabClickListener implements View.OnClickListener {

    final CenterVoucherActivity activity;
    private int tabIndex = 0;

    public VoucherTabClickListener(CenterVoucherActivity voucherActivity, int index) {
        this.activity = voucherActivity;
        this.tabIndex = index;
    }

    @Override
    public void onClick(View v) {
        activity.viewPager.setCurrentItem(this.tabIndex);
    }
}
