/*
 * Shows a swipeable introduction of four inflated page layouts in a ViewPager, with a circle
 * indicator bound to the pager. onCreate sets the layout, hides the title bar and looks up the
 * pager and indicator before filling the pager. The lookups must come first because initPages uses
 * both views. Other screens open the guide through start().
 */
package com.solvovia.itoumi.module.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;

import cn.com.taldelio.view.banner.BannerCirclePageIndicator;

import com.solvovia.itoumi.R;
import com.solvovia.itoumi.adapter.GuideAdapter;
import com.solvovia.itoumi.ui.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends BaseActivity {
    private GuideAdapter adapter;
    protected BannerCirclePageIndicator indicator;
    private List<View> pages;
    private ViewPager viewPager;

    public GuideActivity() {
        indicator = null;
    }

    private void initViews() {
        viewPager = (ViewPager) findViewById(R.id.login_guide_vp);
        indicator = (BannerCirclePageIndicator) findViewById(R.id.login_banner_indicator);
    }

    /**
     * Opens the guide from any Context with a plain explicit intent and no extra flags.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, GuideActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initData() {
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        setTitleBarVisible(false);
        initViews();
        initPages();
    }

    /**
     * Pages are inflated with a null parent, so each page root's layout_ attributes are not
     * applied when inflating; the list order fixes the swipe order.
     */
    private void initPages() {
        LayoutInflater inflater = LayoutInflater.from(this);
        pages = new ArrayList<>();
        pages.add(inflater.inflate(R.layout.view_guide_page1, null));
        pages.add(inflater.inflate(R.layout.view_guide_page2, null));
        pages.add(inflater.inflate(R.layout.view_guide_page3, null));
        pages.add(inflater.inflate(R.layout.view_guide_page4, null));
        adapter = new GuideAdapter(pages, this);
        viewPager.setAdapter(adapter);
        // The adapter is set before the indicator is bound to the pager, and the indicator is put
        // on the first page.
        indicator.setViewPager(viewPager);
        indicator.setCurrentItem(0);
    }

    protected void onPause() {
        super.onPause();
    }
}
