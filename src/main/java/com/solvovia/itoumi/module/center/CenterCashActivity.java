/*
 * Shows two pages of CenterCashDealFragment, the first set to status 0 and the second to status 1,
 * under a two-tab header whose indicator slides between the two halves of the screen. onCreate
 * binds the views, builds the pager and attaches the listeners in that order. Tab taps go to
 * CenterCashTabClickListener along with their page index. Page changes come back through
 * MyOnPageChangeListener, which reads the activity's tab views, indicator layout and
 * indicatorOffset directly. The back key finishes the activity.
 */
package com.solvovia.itoumi.module.center;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.KeyEvent;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvovia.itoumi.R;
import com.solvovia.itoumi.adapter.CenterCashDealPagerAdapter;
import com.solvovia.itoumi.module.center.ui.fragment.CenterCashDealFragment;
import com.solvovia.itoumi.ui.base.BaseActivity;

public class CenterCashActivity extends BaseActivity {

    private ImageView backButton;
    TextView tabTextFirst;
    TextView tabTextSecond;
    private ImageView indicatorImage;
    RelativeLayout indicatorLayout;
    ViewPager viewPager;
    /**
     * Stays 0 until initViewPager runs; onPageSelected uses it as the start or end x of the
     * indicator slide.
     */
    int indicatorOffset = 0;

    private void initViews() {
        backButton = (ImageView) findViewById(R.id.btn_close);
        tabTextFirst = (TextView) findViewById(R.id.tv_first);
        tabTextSecond = (TextView) findViewById(R.id.tv_second);
        indicatorImage = (ImageView) findViewById(R.id.img_indicator);
        indicatorLayout = (RelativeLayout) findViewById(R.id.rl_indicator_layout);
        viewPager = (ViewPager) findViewById(R.id.vp_fragment_viewpager);
    }

    private void initViewPager() {
        // set image layout width
        LayoutParams layoutParams = indicatorImage.getLayoutParams();
        // The indicator is half of the screen width wide, so two indicator widths span the
        // tab row; e.g. 720 gives a 360-wide indicator.
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        layoutParams.width = screenWidth / 2;
        // The same half-width is the slide distance, so the indicator moves across exactly one
        // tab.
        indicatorOffset = screenWidth / 2;

        // fragment object
        CenterCashDealFragment fragment0 = new CenterCashDealFragment();
        CenterCashDealFragment fragment1 = new CenterCashDealFragment();
        // Status 0 and 1 are what tell the two fragments apart; their place in the array is their
        // pager position, so page 0 shows status 0.
        fragment0.setStatus(0);
        fragment1.setStatus(1);
        Fragment[] fragmentsArray = new Fragment[2];
        fragmentsArray[0] = fragment0;
        fragmentsArray[1] = fragment1;
        CenterCashDealPagerAdapter pageAdapter = new CenterCashDealPagerAdapter(getSupportFragmentManager(), fragmentsArray);

        viewPager.setAdapter(pageAdapter);
        // A limit of 2 covers both pages, so neither fragment's page is dropped while the other is
        // shown.
        viewPager.setOffscreenPageLimit(2);
    }

    private void bindListeners() {
        backButton.setOnClickListener(new CenterCashClickListener(this));
        // Each tab listener gets the page position it stands for, matching the fragment order set
        // in initViewPager.
        tabTextFirst.setOnClickListener(new CenterCashTabClickListener(this, 0));
        tabTextSecond.setOnClickListener(new CenterCashTabClickListener(this, 1));
        viewPager.setOnPageChangeListener(new MyOnPageChangeListener(this));
    }

    /**
     * Puts both tabs back to the unselected color; onPageSelected calls this first and then
     * recolors only the chosen tab.
     */
    final void resetTabColors() {
        tabTextFirst.setTextColor(0xccffffff);
        tabTextSecond.setTextColor(0xccffffff);
    }

    final void closeActivity() {
        finish();
    }

    @Override
    protected void initData() {
        // DO NOTHING
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_center_cash);
        // Order matters: initViewPager and bindListeners both read the fields initViews sets, and
        // the page listener is attached only after indicatorOffset has a value.
        initViews();
        initViewPager();
        bindListeners();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        // Back is consumed here and ends the activity; returning true keeps super.onKeyDown from
        // handling the same press.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            closeActivity();
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Static, so it reaches the activity only through the field passed in, and it uses the
     * package-private tab fields and indicatorOffset directly.
     */
    public static class MyOnPageChangeListener implements OnPageChangeListener {

        final CenterCashActivity activity;

        public MyOnPageChangeListener(CenterCashActivity cashActivity) {
            activity = cashActivity;
        }


        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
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
            // Fill-after keeps the indicator drawn at the end point once the 200 ms slide stops,
            // since the animation does not move the view's real layout position; that is why each
            // slide starts from where the other one ended.
            animation.setFillAfter(true);
            animation.setDuration(200);
            activity.indicatorLayout.startAnimation(animation);
        }

    }

}
