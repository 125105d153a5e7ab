package com.solvovia.itoumi.module.center;

import android.graphics.Color;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * Keeps the tab title colours and the indicator position in step with the pager's current page.
 */
public class CenterCashActivity$MyOnPageChangeListener implements OnPageChangeListener {

    final CenterCashActivity activity;

    public CenterCashActivity$MyOnPageChangeListener(CenterCashActivity cashActivity) {
        activity = cashActivity;
    }


    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int page) {
        Animation animation = null;
        activity.resetTabColors();
        switch (page) {
            case 0: {
                // 到第一页，从第二页动画
                animation = new TranslateAnimation(activity.indicatorOffset, 0, 0, 0);
                activity.tabTextFirst.setTextColor(Color.parseColor("#ffF1F5F8"));
                break;
            }
            case 1: {
                // 到第二页，从第一页开始动画
                animation = new TranslateAnimation(0, activity.indicatorOffset, 0, 0);
                activity.tabTextSecond.setTextColor(Color.parseColor("#ffF1F5F8"));
                break;
            }
            default: {
                break;
            }
        }
        // Fill-after keeps the indicator at the end position once the 200 ms animation ends.
        // Without it, the indicator would jump back to its laid-out place.
        animation.setFillAfter(true);
        animation.setDuration(200);
        activity.indicatorLayout.startAnimation(animation);
    }

}
