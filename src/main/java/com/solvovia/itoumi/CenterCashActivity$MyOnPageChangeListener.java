package com.solvovia.itoumi;

import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

public class CenterCashActivity$MyOnPageChangeListener implements ViewPager.OnPageChangeListener
{

	final CenterCashActivity activity;

	public CenterCashActivity$MyOnPageChangeListener(CenterCashActivity obj){
		activity = obj;
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		Animation animation = null;

		// Both tabs are reset first so that only the selected one ends up highlighted.
		activity.setCrashHandler();

		// The pager is given two fragments, so only positions 0 and 1 are handled.
		switch (position) {
		case 0:
			// Slides the indicator from the right half back to the left, e.g. from 540 px to 0.
			animation = new TranslateAnimation(activity.indicatorWidth, 0, 0, 0);
			activity.holdTab.setTextColor(Color.parseColor("#ffF1F5F8"));

			break;
		case 1:
			animation = new TranslateAnimation(0, activity.indicatorWidth, 0, 0);
			activity.finishTab.setTextColor(Color.parseColor("#ffF1F5F8"));

			break;
		}
		// fillAfter keeps the indicator drawn at its end offset, because a view animation does not
		// move the view's layout position.
		animation.setFillAfter(true);
		animation.setDuration(200);

		activity.indicatorLayout.startAnimation(animation);
	}

}
