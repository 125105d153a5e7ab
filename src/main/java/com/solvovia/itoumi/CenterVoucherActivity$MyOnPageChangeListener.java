package com.solvovia.itoumi;

import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * Moves the cursor and highlights the title when the selected page changes. The slide start comes
 * from activity.currentPage, which is updated here after the animation is built.
 */
public class CenterVoucherActivity$MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
	final CenterVoucherActivity activity;

	public CenterVoucherActivity$MyOnPageChangeListener(CenterVoucherActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int position) {
		// Cursor offsets are 0, one width and two widths for pages 0, 1 and 2. Example: with width
		// 360, moving from page 0 to 2 slides from 0 to 720.
		int singleCursor = activity.cursorWidth;
		int doubleCursor = 2 * singleCursor;

		Animation animation = null;

		// Resets every title color before the selected one is set below.
		activity.setCrashHandler();

		switch (position) {
		case 0:
			if (activity.currentPage == 1) {
				animation = new TranslateAnimation(singleCursor, 0, 0, 0);
			} else if (activity.currentPage == 2) {
				animation = new TranslateAnimation(doubleCursor, 0, 0, 0);
			}

			activity.unusedTab.setTextColor(Color.parseColor("#f1f5f8"));
			break;

		case 1:
			if (activity.currentPage == 0) {
				animation = new TranslateAnimation(0, singleCursor, 0, 0);
			} else if (activity.currentPage == 2) {
				animation = new TranslateAnimation(doubleCursor, singleCursor, 0, 0);
			}

			activity.usedTab.setTextColor(Color.parseColor("#f1f5f8"));
			break;

		case 2:
			if (activity.currentPage == 0) {
				animation = new TranslateAnimation(0, doubleCursor, 0, 0);
			} else if (activity.currentPage == 1) {
				animation = new TranslateAnimation(singleCursor, doubleCursor, 0, 0);
			}

			activity.deadTab.setTextColor(Color.parseColor("#f1f5f8"));
			break;

		default:
			break;
		}

		// Must be updated here so the next selection starts from this page's offset.
		activity.currentPage = position;
		// Fill-after keeps the cursor at its end position after the 200 ms slide.
		animation.setFillAfter(true);
		animation.setDuration(200L);
		activity.cursorLayout.startAnimation(animation);
	}
}
