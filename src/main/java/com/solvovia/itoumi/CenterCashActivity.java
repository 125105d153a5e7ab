/*
 * Two-tab screen for cash deals. A ViewPager holds a hold fragment at page 0 and a finish fragment
 * at page 1, clicking a tab text switches the page by index, and an indicator half the screen wide
 * slides under the selected tab. onCreate finds the views, then sizes the indicator and sets the
 * adapter, then attaches the listeners. MyOnPageChangeListener reads indicatorWidth and the tab
 * fields straight from the activity. Back opens MainTabActivity with 2 instead of only closing
 * this screen.
 */
package com.solvovia.itoumi;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvovia.itoumi.adapter.CenterCashDealPagerAdapter;
import com.solvovia.itoumi.fragments.CenterCashDealFinishFragment;
import com.solvovia.itoumi.fragments.CenterCashDealHoldFragment;
import com.solvovia.itoumi.util.AnalyticsManager;
import com.solvovia.itoumi.util.AppState;
import com.solvovia.itoumi.util.tracker.PageTracker;

/**
 * Center cash tab filter.
 */
public class CenterCashActivity extends BaseActivity {

	/**
	 * Back button at top left corner.
	 */
	private ImageView backButton;

	/**
	 * In cash.
	 */
	TextView holdTab;

	/**
	 * Done cash.
	 */
	TextView finishTab;

	/**
	 * Indicator used for tab switching.
	 */
	RelativeLayout indicatorLayout;

	/**
	 * Indicator.
	 */
	private ImageView indicatorImage;

	/**
	 * Pages are indexed 0 for the hold fragment and 1 for the finish fragment.
	 */
	ViewPager viewPager;

	/**
	 * Width of indicator.
	 */
	int indicatorWidth = 0;

	/**
	 * Looks up the views.
	 */
	private void readIntent() {
		backButton = (ImageView) findViewById(R.id.center_cash_back);
		holdTab = (TextView) findViewById(R.id.center_cash_hold_tab);
		finishTab = (TextView) findViewById(R.id.center_cash_finish_tab);
		indicatorImage = (ImageView) findViewById(R.id.center_cash_indicator_image);
		indicatorLayout = (RelativeLayout) findViewById(R.id.center_cash_indicator_layout);
		viewPager = (ViewPager) findViewById(R.id.center_cash_view_pager);
	}

	/**
	 * Sizes the indicator to half the screen and sets up the pages.
	 */
	private void checkUnlock() {
		// The indicator width and its slide distance are both half the screen width: a 1080-pixel
		// screen gives 540.
		int screenWidth = AppState.screenWidth;

		indicatorImage.getLayoutParams().width = screenWidth / 2;
		indicatorWidth = screenWidth / 2;

		// This order fixes the page indexes that the tab listeners and onPageSelected rely on.
		Fragment[] fragments = {new CenterCashDealHoldFragment() 
				, new CenterCashDealFinishFragment()};

		CenterCashDealPagerAdapter adapter = new CenterCashDealPagerAdapter(

		getSupportFragmentManager(), fragments);

		viewPager.setAdapter(adapter);

		// A limit of 2 keeps both pages alive off screen, so switching tabs does not recreate
		// either fragment.
		viewPager.setOffscreenPageLimit(2);
	}

	/**
	 * Sets the view listeners.
	 */
	private void recordBackgroundTime() {
		backButton.setOnClickListener(new CenterCashBackClickListener(this));

		// The indexes given here match the fragment order in checkUnlock.
		holdTab.setOnClickListener(new CenterCashTabClickListener(this, 0));
		finishTab.setOnClickListener(new CenterCashTabClickListener(this, 1));

		viewPager.setOnPageChangeListener(new MyOnPageChangeListener(this));
	}

	/**
	 * Resets both tab texts to the unselected color.
	 */
	final void setCrashHandler() {
		// 0xccffffff is white at alpha 0xcc, about 80 percent; onPageSelected then gives the
		// selected tab #ffF1F5F8.
		holdTab.setTextColor(0xccffffff);
		finishTab.setTextColor(0xccffffff);
	}

	@Override
	protected void initData() {
		PageTracker.onPageStart(this);
		AnalyticsManager.SessionTracker.onPageStart(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_center_cash);

		readIntent();

		checkUnlock();

		recordBackgroundTime();
	}

	@Override
	protected void onPause() {
		super.onPause();
		PageTracker.onPageEnd(this);

		AnalyticsManager.SessionTracker.onPageEnd(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Consumes the key after opening MainTabActivity, so the base back handling does not
			// run.
			MainTabActivity.launch(this, 2);
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Reads the activity's fields directly, so checkUnlock must have set indicatorWidth before any
	 * page change.
	 */
	public static class MyOnPageChangeListener implements ViewPager.OnPageChangeListener
	{

		final CenterCashActivity activity;

		public MyOnPageChangeListener(CenterCashActivity activity){
			this.activity = activity;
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

			// Resets both tabs first, so only the newly selected one ends up highlighted.
			activity.setCrashHandler();

			// Only positions 0 and 1 are handled; the two-page adapter keeps the position in that
			// range.
			switch (position) {
			case 0:
				// Slides from indicatorWidth back to 0, for example from 540 to 0 pixels. The
				// indicator layout is moved, not the image.
				animation = new TranslateAnimation(activity.indicatorWidth, 0, 0, 0);
				activity.holdTab.setTextColor(Color.parseColor("#ffF1F5F8"));

				break;
			case 1:
				animation = new TranslateAnimation(0, activity.indicatorWidth, 0, 0);
				activity.finishTab.setTextColor(Color.parseColor("#ffF1F5F8"));

				break;
			}
			// Fill-after keeps the layout drawn at the end offset once the 200 ms animation ends,
			// because the layout's real position never changes.
			animation.setFillAfter(true);
			animation.setDuration(200);

			activity.indicatorLayout.startAnimation(animation);
		}

	}
}
