/*
 * Shows two tabbed lists in a ViewPager, made of CenterZeroPlusFragment instances with tab type 0
 * and 1, under a sliding indicator bar. onCreate binds views, sizes the indicator and builds the
 * pager, then attaches the back, tab and page listeners. Tab colors are set in code rather than
 * from resources: translucent white for idle tabs and a fixed parsed color for the selected one.
 * The back key is consumed and ends the screen through closeActivity.
 */
package com.solvovia.itoumi.module.center;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.KeyEvent;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvovia.itoumi.R;
import com.solvovia.itoumi.adapter.CenterZeroPlusPagerAdapter;
import com.solvovia.itoumi.module.center.ui.fragment.CenterZeroPlusFragment;
import com.solvovia.itoumi.ui.base.BaseActivity;

public class CenterZeroPlusActivity extends BaseActivity {
    private ImageView backButton;
    TextView tab1Text;
    TextView tab2Text;
    ViewPager viewPager;
    RelativeLayout indicatorLayout;
    private ImageView indicatorImage;
    /**
     * Slot width in pixels, half the screen, reused as the distance the indicator travels.
     */
    int indicatorWidth = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_center_zero_plus);
        this.bindViews();
        this.initViewPager();
        this.bindListeners();
    }

    private void bindViews() {
        this.backButton = (ImageView) this
                .findViewById(R.id.centerzero_plus_back_btn);
        this.tab1Text = (TextView) this.findViewById(R.id.centerzero_plus_tab1);
        this.tab2Text = (TextView) this.findViewById(R.id.centerzero_plus_tab2);
        this.indicatorImage = (ImageView) this.findViewById(R.id.zero_plus_tab_indicator);
        this.indicatorLayout = (RelativeLayout) this
                .findViewById(R.id.zero_plus_tab_indicator_layout);
        this.viewPager = (ViewPager) this.findViewById(R.id.zero_plus_ViewPager);
    }

    private void initViewPager() {
        // Half of the screen width per tab; for example, 720 gives 360. Integer division
        // drops an odd pixel.
        this.indicatorImage.getLayoutParams().width = getResources().getDisplayMetrics().widthPixels / 2;
        this.indicatorWidth = getResources().getDisplayMetrics().widthPixels / 2;
        Fragment[] fragments = new Fragment[2];
        CenterZeroPlusFragment first = new CenterZeroPlusFragment();
        CenterZeroPlusFragment second = new CenterZeroPlusFragment();
        // Tab type 0 goes to the first page and 1 to the second, in the order the adapter receives
        // them.
        first.setTabType(0);
        second.setTabType(1);
        fragments[0] = first;
        fragments[1] = second;

        CenterZeroPlusPagerAdapter adapter = new CenterZeroPlusPagerAdapter(
                this.getSupportFragmentManager(), fragments);
        this.viewPager.setAdapter(adapter);
        // Two pages with a limit of 2, so neither fragment is destroyed while paging.
        this.viewPager.setOffscreenPageLimit(2);
    }

    private void bindListeners() {
        this.backButton
                .setOnClickListener(new ZeroPlusRefreshClickListener(this));
        // Tab listeners get page indices 0 and 1.
        this.tab1Text.setOnClickListener(new ZeroPlusTabClickListener(this, 0));
        this.tab2Text.setOnClickListener(new ZeroPlusTabClickListener(this, 1));
        this.viewPager
                .setOnPageChangeListener(new MyOnPageChangeListener());

    }

    final void resetTabColors() {
        // ARGB int: alpha 0xCC is 204 of 255, so idle labels are white at about 80% opacity.
        int color = 0xCCFFFFFF;
        this.tab1Text.setTextColor(color);
        this.tab2Text.setTextColor(color);
    }

    /**
     * Returns true after closeActivity so the back key's default handling is skipped; other keys
     * go to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            closeActivity();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    public class MyOnPageChangeListener implements OnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int position) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset,
                                   int positionOffsetPixels) {

        }

        /**
         * Each selection comes from the other of the two slots, so page 0 slides from
         * indicatorWidth to 0 and page 1 from 0 to indicatorWidth; with width 360 that is 360 to 0
         * or 0 to 360.
         */
        @Override
        public void onPageSelected(int position) {
            Animation animation = null;
            resetTabColors();
            switch (position) {
                case 0:
                    animation = new TranslateAnimation(
                            CenterZeroPlusActivity.this.indicatorWidth, 0, 0, 0);
                    // The leading ff makes the parsed color fully opaque.
                    CenterZeroPlusActivity.this.tab1Text.setTextColor(Color.parseColor("#ffF1F5F8"));
                    break;
                case 1:
                    animation = new TranslateAnimation(0,
                            CenterZeroPlusActivity.this.indicatorWidth, 0, 0);
                    CenterZeroPlusActivity.this.tab2Text.setTextColor(Color.parseColor("#ffF1F5F8"));
                    break;
                default:
                    break;
            }
            // fillAfter holds the bar at the end offset once the 200 ms slide ends.
            animation.setFillAfter(true);
            animation.setDuration(200);
            CenterZeroPlusActivity.this.indicatorLayout.startAnimation(animation);
        }

    }

    /**
     * Required by BaseActivity; setup is done in onCreate.
     */
    @Override
    protected void initData() {

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Ends the screen; onKeyDown routes the back key here.
     */
    final void closeActivity() {
        this.finish();
    }
}
