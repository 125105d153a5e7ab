/*
 * Shows three voucher pages, unused, used and dead, in a ViewPager under three tab labels with a
 * sliding cursor. onCreate finds the views, sizes the cursor to a third of the screen width and
 * installs the pager adapter, then wires the back button, the tab clicks and the page listener.
 * Tapping a tab only changes the pager item. The page listener then recolors the tabs, slides the
 * cursor from the previous page's offset to the new one and records the new page in currentPage.
 */
package com.solvovia.itoumi;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvovia.itoumi.adapter.CenterVoucherPagerAdapter;
import com.solvovia.itoumi.fragments.CenterVoucherDeadFragment;
import com.solvovia.itoumi.fragments.CenterVoucherUnusedFragment;
import com.solvovia.itoumi.fragments.CenterVoucherUsedFragment;
import com.solvovia.itoumi.util.AppState;
import com.solvovia.itoumi.util.analytics.PageTracker;
import com.solvovia.itoumi.util.stats.SessionTracker;

public class CenterVoucherActivity extends BaseActivity {
	// 返回按钮
	private ImageView backButton;
	// 标题
	TextView unusedTab;
	TextView usedTab;
	TextView deadTab;
	// 光标
	RelativeLayout cursorLayout;
	private ImageView cursorImage;
	// 内容视图容器
	ViewPager viewPager;

	// 光标宽度
	int cursorWidth = 0;
	// 当前页
	int currentPage = 0;

	public static void start(Context context) {
		Intent intent = new Intent(context, CenterVoucherActivity.class);

		context.startActivity(intent);
	}

	/**
	 * 获取view
	 */
	private void readIntent() {
		backButton = (ImageView) this.findViewById(R.id.back_button);
		unusedTab = (TextView) this.findViewById(R.id.unused_voucher_text);
		usedTab = (TextView) this.findViewById(R.id.used_voucher_text);
		deadTab = (TextView) this.findViewById(R.id.dead_voucher_text);
		cursorImage = (ImageView) this.findViewById(R.id.cursor);
		cursorLayout = (RelativeLayout) this.findViewById(R.id.cursor_layout);
		viewPager = (ViewPager) this.findViewById(R.id.view_pager);
	}

	/**
	 * 初始化光标长度
	 */
	private void checkUnlock() {
		ViewGroup.LayoutParams params = cursorImage.getLayoutParams();
		// The cursor is a third of AppState.screenWidth; on a 1080-pixel screen it is 360 wide, so
		// the cursor offsets for pages 0, 1 and 2 are 0, 360 and 720.
		params.width = AppState.screenWidth / 3;
		cursorWidth = AppState.screenWidth / 3;

		// 设置内容视图
		Fragment[] fragments = { new CenterVoucherUnusedFragment(), new CenterVoucherUsedFragment(),
				new CenterVoucherDeadFragment() };

		CenterVoucherPagerAdapter adapter = new CenterVoucherPagerAdapter(getSupportFragmentManager(), fragments);

		viewPager.setAdapter(adapter);
		// A limit of 3 keeps all three fragments alive while switching pages.
		viewPager.setOffscreenPageLimit(3);
	}

	/**
	 * 点击事件
	 */
	private void recordBackgroundTime() {
		// 返回按钮
		this.backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// 标题点击事件
		this.unusedTab.setOnClickListener(new MyOnClickListener(0));
		// Tab index i selects page i; the resulting page change drives the cursor and colors.
		this.usedTab.setOnClickListener(new MyOnClickListener(1));
		this.deadTab.setOnClickListener(new MyOnClickListener(2));

		// 页卡滑动监听
		this.viewPager.setOnPageChangeListener(new MyOnPageChangeListener(this));
	}

	/**
	 * 重置标题颜色
	 */
	final void setCrashHandler() {

		// All three tabs get the dim color before onPageSelected brightens the selected one.
		this.unusedTab.setTextColor(0xccffffff);
		this.usedTab.setTextColor(0xccffffff);
		this.deadTab.setTextColor(0xccffffff);
	}

	@Override
	protected void initData() {
		PageTracker.onResume(this);
		SessionTracker.onResume(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_center_consume_deal);
		readIntent();
		checkUnlock();
		recordBackgroundTime();
	}

	private class MyOnClickListener implements View.OnClickListener {
		private int index = 0;

		public MyOnClickListener(int i) {
			this.index = i;
		}

		@Override
		public void onClick(View v) {
			viewPager.setCurrentItem(index);
		}
	}

    @Override
    protected void onPause() {
        super.onPause();
        PageTracker.onPause(this);
        SessionTracker.onPause(this);
    }

	/**
	 * Static, so it reaches the activity only through the reference it holds, reading cursorWidth,
	 * currentPage and the tab fields directly.
	 */
	public static class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
		final CenterVoucherActivity activity;

		public MyOnPageChangeListener(CenterVoucherActivity activity) {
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
			int singleCursor = activity.cursorWidth;
			int doubleCursor = 2 * singleCursor;

			Animation animation = null;

			activity.setCrashHandler();

			// Each case animates from the old page's offset to the new one, with x values relative
			// to cursorLayout's own position; page 0 to page 2 with width 360 goes from 0 to 720.
			// A case builds no animation when the old page equals the new one.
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

			// currentPage is updated only after the switch, because the cases read the old value.
			activity.currentPage = position;
			// setFillAfter keeps the cursor drawn at the end offset after the 200 ms slide, since
			// the layout itself is not moved.
			animation.setFillAfter(true);
			animation.setDuration(200L);
			activity.cursorLayout.startAnimation(animation);
		}
	}
}
