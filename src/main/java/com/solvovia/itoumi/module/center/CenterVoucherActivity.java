/*
 * Shows three voucher lists in a ViewPager, one CenterVoucherFragment for each of status 0, 1 and
 * 2, under three tab labels and an indicator bar. onCreate binds views, sizes the indicator and
 * builds the pager, then attaches listeners. On each page selection the listener resets all tab
 * colors and highlights the chosen tab. It then slides indicatorLayout from the slot at
 * currentIndex to the new slot and records the new index. Tab clicks are handled by
 * VoucherTabClickListener, which is given the tab's index.
 */
package com.solvovia.itoumi.module.center;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvovia.itoumi.R;
import com.solvovia.itoumi.adapter.CenterVoucherPagerAdapter;
import com.solvovia.itoumi.module.center.ui.fragment.CenterVoucherFragment;
import com.solvovia.itoumi.ui.base.BaseActivity;

public class CenterVoucherActivity extends BaseActivity {
    private ImageView backButton;
    TextView tab1Text;
    TextView tab2Text;
    TextView tab3Text;
    ViewPager viewPager;
    RelativeLayout indicatorLayout;
    private ImageView indicatorImage;
    /**
     * Width of one slot in pixels, a third of the screen; set in initViewPager and used as the
     * unit of every animation offset.
     */
    int indicatorWidth = 0;
    /**
     * Page whose slot the indicator was last moved to; it starts at 0 to match the pager's first
     * page.
     */
    int currentIndex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_center_voucher);
        this.bindViews();
        this.initViewPager();
        this.bindListeners();
    }

    private void bindViews() {
        this.backButton = (ImageView) this
                .findViewById(R.id.centerlist_voucher_back_btn);
        this.tab1Text = (TextView) this.findViewById(R.id.voucher_tab_1);
        this.tab2Text = (TextView) this.findViewById(R.id.voucher_tab_2);
        this.tab3Text = (TextView) this.findViewById(R.id.voucher_tab_3);
        this.indicatorImage = (ImageView) this
                .findViewById(R.id.voucher_tab_indicator);
        this.indicatorLayout = (RelativeLayout) this
                .findViewById(R.id.voucher_tab_indicator_layout);
        this.viewPager = (ViewPager) this.findViewById(R.id.voucher_ViewPager);
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, CenterVoucherActivity.class);
        context.startActivity(intent);
    }

    private void initViewPager() {
        // The indicator takes a third of the screen width using integer division. For
        // example, 1080 gives 360, so the slot offsets are 0, 360 and 720.
        this.indicatorImage.getLayoutParams().width = getResources().getDisplayMetrics().widthPixels / 3;
        this.indicatorWidth = getResources().getDisplayMetrics().widthPixels / 3;
        // Each fragment gets its status before the adapter receives it; slot i shows status i.
        Fragment[] fragments = new Fragment[3];
        CenterVoucherFragment first = new CenterVoucherFragment();
        CenterVoucherFragment second = new CenterVoucherFragment();
        CenterVoucherFragment third = new CenterVoucherFragment();
        first.setStatus(0);
        second.setStatus(1);
        third.setStatus(2);
        fragments[0] = first;
        fragments[1] = second;
        fragments[2] = third;

        CenterVoucherPagerAdapter adapter = new CenterVoucherPagerAdapter(
                this.getSupportFragmentManager(), fragments);
        this.viewPager.setAdapter(adapter);
        // With three pages, a limit of 3 keeps every fragment in memory, so switching tabs does
        // not recreate them.
        this.viewPager.setOffscreenPageLimit(3);
    }

    private void bindListeners() {
        this.backButton.setOnClickListener(new VoucherOpenClickListener(this));
        // Each tab listener is given the index of the page it belongs to.
        this.tab1Text.setOnClickListener(new VoucherTabClickListener(this, 0));
        this.tab2Text.setOnClickListener(new VoucherTabClickListener(this, 1));
        this.tab3Text.setOnClickListener(new VoucherTabClickListener(this, 2));
        this.viewPager
                .setOnPageChangeListener(new MyOnPageChangeListener());

    }

    /**
     * Puts all three labels back to the normal color; onPageSelected then highlights only the
     * selected one.
     */
    final void resetTabColors() {
        this.tab1Text.setTextColor(getResources().getColor(R.color.comm_text_desc));
        this.tab2Text.setTextColor(getResources().getColor(R.color.comm_text_desc));
        this.tab3Text.setTextColor(getResources().getColor(R.color.comm_text_desc));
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
         * Animates from the old slot offset to the new one in steps of indicatorWidth. For
         * example, with width 360 and currentIndex 2, selecting page 0 runs
         * TranslateAnimation(720, 0), which moves the bar from x 720 to x 0.
         */
        @Override
        public void onPageSelected(int position) {
            Animation animation = null;
            // Offset of the third slot, twice the slot width.
            int two = CenterVoucherActivity.this.indicatorWidth * 2;
            resetTabColors();
            switch (position) {
                case 0:
                    // The start offset is the slot the indicator last moved to: indicatorWidth
                    // when coming from page 1, or two when coming from page 2.
                    if (CenterVoucherActivity.this.currentIndex == 1) {
                        animation = new TranslateAnimation(
                                CenterVoucherActivity.this.indicatorWidth, 0, 0, 0);
                    } else if (CenterVoucherActivity.this.currentIndex == 2) {
                        animation = new TranslateAnimation(two, 0, 0, 0);
                    }
                    CenterVoucherActivity.this.tab1Text.setTextColor(getResources()
                            .getColor(R.color.tab_text_selected));
                    break;
                case 1:
                    if (CenterVoucherActivity.this.currentIndex == 0) {
                        animation = new TranslateAnimation(0,
                                CenterVoucherActivity.this.indicatorWidth, 0, 0);
                    } else if (CenterVoucherActivity.this.currentIndex == 2) {
                        animation = new TranslateAnimation(two,
                                CenterVoucherActivity.this.indicatorWidth, 0, 0);
                    }
                    CenterVoucherActivity.this.tab2Text.setTextColor(getResources()
                            .getColor(R.color.tab_text_selected));
                    break;
                case 2:
                    if (CenterVoucherActivity.this.currentIndex == 0) {
                        animation = new TranslateAnimation(0, two, 0, 0);
                    } else if (CenterVoucherActivity.this.currentIndex == 1) {
                        animation = new TranslateAnimation(
                                CenterVoucherActivity.this.indicatorWidth, two, 0, 0);
                    }
                    CenterVoucherActivity.this.tab3Text.setTextColor(getResources()
                            .getColor(R.color.tab_text_selected));
                    break;
                default:
                    break;
            }
            // Recorded before animating so the next selection starts from this page's slot.
            CenterVoucherActivity.this.currentIndex = position;
            // A view animation moves only the drawing, so fillAfter keeps the bar drawn at the end
            // offset; the next animation restarts from the absolute offset of the recorded slot.
            animation.setFillAfter(true);
            animation.setDuration(200);
            CenterVoucherActivity.this.indicatorLayout.startAnimation(animation);
        }

    }

    /**
     * Required by BaseActivity; setup happens in onCreate.
     */
    @Override
    protected void initData() {

    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
