/*
 * Shows two lists in a ViewPager, each a CenterZeroFragment with status 0 or 1, under two tab
 * labels with a sliding indicator bar. onCreate binds views, sizes the indicator and builds the
 * pager, then attaches the back, tab and page listeners. Selecting a page resets both tab colors,
 * highlights the chosen tab and slides indicatorLayout between the two half-width slots. The back
 * key is intercepted and ends the screen through closeActivity.
 */
package com.solvovia.itoumi.module.center;

import android.content.Context;
import android.content.Intent;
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
import com.solvovia.itoumi.adapter.CenterZeroPagerAdapter;
import com.solvovia.itoumi.module.center.ui.fragment.CenterZeroFragment;
import com.solvovia.itoumi.ui.base.BaseActivity;

public class CenterZeroActivity extends BaseActivity {
    private ImageView backButton;
    TextView tab1Text;
    TextView tab2Text;
    ViewPager viewPager;
    RelativeLayout indicatorLayout;
    private ImageView indicatorImage;
    /**
     * Width of one slot in pixels, half the screen; used as the distance the indicator travels.
     */
    int indicatorWidth = 0;
    /**
     * Both fragments are kept in package-visible fields, so other classes in this package can
     * reach them after initViewPager.
     */
    CenterZeroFragment firstFragment;
    CenterZeroFragment secondFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_center_zero);
        this.bindViews();
        this.initViewPager();
        this.bindListeners();
    }

    private void bindViews() {
        this.backButton = (ImageView) this
                .findViewById(R.id.centerzero_back_btn);
        this.tab1Text = (TextView) this.findViewById(R.id.centerzero_tab1);
        this.tab2Text = (TextView) this.findViewById(R.id.centerzero_tab2);
        this.indicatorImage = (ImageView) this.findViewById(R.id.zero_tab_indicator);
        this.indicatorLayout = (RelativeLayout) this
                .findViewById(R.id.zero_tab_indicator_layout);
        this.viewPager = (ViewPager) this.findViewById(R.id.zero_ViewPager);
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, CenterZeroActivity.class);
        context.startActivity(intent);
    }

    private void initViewPager() {
        // Each tab slot is half of the screen width. For example, 1080 gives 540, so the
        // indicator moves between offsets 0 and 540.
        this.indicatorImage.getLayoutParams().width = getResources().getDisplayMetrics().widthPixels / 2;
        this.indicatorWidth = getResources().getDisplayMetrics().widthPixels / 2;
        Fragment[] fragments = new Fragment[2];
        this.firstFragment = new CenterZeroFragment();
        this.secondFragment = new CenterZeroFragment();
        // Status 0 goes to the first page and status 1 to the second, in the order the adapter
        // receives them.
        this.firstFragment.setStatus(0);
        this.secondFragment.setStatus(1);

        fragments[0] = this.firstFragment;
        fragments[1] = this.secondFragment;

        CenterZeroPagerAdapter adapter = new CenterZeroPagerAdapter(
                this.getSupportFragmentManager(), fragments);
        this.viewPager.setAdapter(adapter);
        // A limit of 2 with two pages keeps both fragments in memory while paging.
        this.viewPager.setOffscreenPageLimit(2);

    }

    private void bindListeners() {
        this.backButton.setOnClickListener(new ZeroRefreshClickListener(this));
        // The tab listeners receive page indices 0 and 1.
        this.tab1Text.setOnClickListener(new ZeroTabClickListener(this, 0));
        this.tab2Text.setOnClickListener(new ZeroTabClickListener(this, 1));
        this.viewPager
                .setOnPageChangeListener(new MyOnPageChangeListener());

    }

    /**
     * Returns both labels to the normal color before onPageSelected highlights one.
     */
    final void resetTabColors() {
        this.tab1Text.setTextColor(getResources().getColor(R.color.comm_text_desc));
        this.tab2Text.setTextColor(getResources().getColor(R.color.comm_text_desc));
    }

    /**
     * Consumes the back key by returning true after closeActivity, so the default handling does
     * not run; other keys go to the superclass.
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

    public class MyOnPageChangeListener implements
            OnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int position) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset,
                                   int positionOffsetPixels) {
        }

        /**
         * With only two slots, each selection comes from the other slot, so no previous index is
         * tracked. Page 0 slides from indicatorWidth to 0 and page 1 from 0 to indicatorWidth, for
         * example 540 to 0 on a 1080-pixel screen.
         */
        @Override
        public void onPageSelected(int position) {
            Animation animation = null;
            resetTabColors();
            switch (position) {
                case 0:
                    animation = new TranslateAnimation(
                            CenterZeroActivity.this.indicatorWidth, 0, 0, 0);
                    CenterZeroActivity.this.tab1Text.setTextColor(getResources().getColor(R.color.tab_text_selected));
                    break;
                case 1:
                    animation = new TranslateAnimation(0,
                            CenterZeroActivity.this.indicatorWidth, 0, 0);
                    CenterZeroActivity.this.tab2Text.setTextColor(getResources().getColor(R.color.tab_text_selected));
                    break;
                default:
                    break;
            }
            // fillAfter keeps the bar drawn at the end offset after the 200 ms slide, because a
            // view animation does not move the view itself.
            animation.setFillAfter(true);
            animation.setDuration(200);
            CenterZeroActivity.this.indicatorLayout.startAnimation(animation);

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
     * Ends the screen; onKeyDown sends the back key here.
     */
    final void closeActivity() {
        this.finish();
    }
}
