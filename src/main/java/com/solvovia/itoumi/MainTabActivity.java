/*
 * Hosts the app's four main fragments in a FragmentTabHost with custom tab views. onCreate sets up
 * the host, adds the tabs and attaches the change listener, in that order. initData turns the
 * where extra, or defaultTab when where is 0, into a tab index. A back press is intercepted: the
 * first press shows a toast, and a second press within two seconds ends the process. isForeground
 * tracks whether an instance is between onCreate and onDestroy.
 */
package com.solvovia.itoumi;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentTabHost;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.solvovia.itoumi.d.c.SessionTracker;
import com.solvovia.itoumi.d.f.PageTracker;
import com.solvovia.itoumi.fragments.CenterFragment;
import com.solvovia.itoumi.fragments.MoreFragment;
import com.solvovia.itoumi.fragments.ProductFragment;
import com.solvovia.itoumi.fragments.RecommendFragment;

/**
 * 主页面
 */
public class MainTabActivity extends BaseActivity {

    /**
     * Static, so it is shared by all instances; true from onCreate until onDestroy.
     */
    public static boolean isForeground = false;
    // Tab列表、图标
    public static final int[] tabTitles = {R.string.tab_recommend, R.string.tab_finance, R.string.tab_me, R.string.tab_more};
    /**
     * tabTitles, tabIcons and tabFragments are parallel arrays indexed by tab position 0 to 3, and
     * must stay the same length.
     */
    public static final int[] tabIcons = {R.drawable.selector_tab_toumi, R.drawable.selector_tab_product, R.drawable.selector_tab_mine, R.drawable.selector_tab_more};
    /**
     * Holds a where code, not a tab index; in initData, 3 maps to index 0. It is static and not
     * final, so a change applies to every later initData.
     */
    public static int defaultTab = 3;

    // 控件
    FragmentTabHost tabHost;
    /**
     * Position here is the tab index used by setCurrentTab, e.g. MoreFragment is index 3.
     */
    private Class<?>[] tabFragments = {RecommendFragment.class, ProductFragment.class, CenterFragment.class, MoreFragment.class};
    private LinearLayout container;

    private int currentTab;

    /**
     * Time of the last back press that showed the toast. Because it starts at 0, the first press
     * always shows the toast.
     */
    private long lastBackPressed = 0;


    // 自定义Tab样式
    private View createTabView(int index) {
        // Inflated with no parent; the icon and title come from the same index so each tab stays
        // consistent.
        View layout = getLayoutInflater().inflate(R.layout.widget_tab_widget, null);
        ((ImageView) layout.findViewById(R.id.widget_tab_widget_image)).setImageResource(tabIcons[index]);
        ((TextView) layout.findViewById(R.id.widget_tab_widget_text)).setText(tabTitles[index]);
        return layout;
    }

    // ================================= 初始化 ==========================================

    /**
     * 启动主页面
     */
    public static void launch(final Context from, final int position) {
        // position becomes the where extra that initData maps to a tab.
        Intent intent = new Intent(from, MainTabActivity.class);
        intent.putExtra("where", position);
        from.startActivity(intent);
    }

    /**
     * 初始化FragmentTabHost
     */
    private void setCrashHandler() {
        // 布局
        container = (LinearLayout) findViewById(R.id.container);

        tabHost = (FragmentTabHost) findViewById(R.id.tabhost);
        // setup must run before any addTab; logScreenMetrics adds the tabs afterwards.
        tabHost.setup(this, getSupportFragmentManager(), R.id.tabcontent);
    }

    /**
     * 初始化Tab样式
     */
    private void logScreenMetrics() {
        for (int i = 0, size = tabFragments.length; i < size; i++) {
            // Each tab is added before its child view is read, so getChildAt(i) exists. After the
            // first addTab the current tab is 0, so index 0 gets the theme colour and the others
            // grey.
            TabHost.TabSpec tabSpec = tabHost.newTabSpec(getString(tabTitles[i])).setIndicator(createTabView(i));
            TabHost.TabSpec newTabSpec = tabSpec;
            tabHost.addTab(newTabSpec, tabFragments[i], null);
            tabHost.getTabWidget().getChildAt(i).setBackgroundResource(R.drawable.selector_tab_indicator);
            TextView textView = (TextView) tabHost.getTabWidget().getChildAt(i).findViewById(R.id.widget_tab_widget_text);
            if (tabHost.getCurrentTab() == i) {
                textView.setTextColor(getResources().getColor(R.color.indicator_theme));
            } else {
                textView.setTextColor(Color.parseColor("#a6abb2"));
            }
        }
    }

    /**
     * 监听tabChange
     */
    private void setupListeners() {
        // 监听页面切换
        tabHost.setOnTabChangedListener(new TabChangeListener(this));
    }

    @Override
    protected void initData() {
        // 统计
        PageTracker.onResume(this);
        SessionTracker.onResume(this);
        currentTab = intent.getIntExtra("where", 0);
        int tab = -1;
        // defaultTab is used only when no position was passed; otherwise the passed position
        // wins. For example, where 2 gives tab 2, which selects index 2.
        if (currentTab == 0) {
            tab = defaultTab;
        } else {
            tab = currentTab;
        }

        // Maps where codes to indexes: 1 to 3, 2 to 2, 3 to 0 and 4 to 1. Any other code leaves
        // whichever tab was current.
        switch (tab) {
            case 1: // MoreFragment
                tabHost.setCurrentTab(3);
                break;
            case 2: // CenterFragment
                tabHost.setCurrentTab(2);
                break;
            case 3: // RecommendFragment
                tabHost.setCurrentTab(0);
                break;
            case 4: // ProductFragment
                tabHost.setCurrentTab(1);
                break;
        }
    }

    // ================================= 业务逻辑 =====================================

    /**
     * 处理返回事件
     */
    public void readIntent() {
        // 两次返回间隔超过2秒时只提示
        if (System.currentTimeMillis() - lastBackPressed > 2000) {
            // A press more than 2000 ms after the recorded time only toasts and records the new
            // time. A press within 2000 ms marks WebPageActivity inactive, finishes and ends the
            // process. For example, presses at 0 ms and 1500 ms exit, while presses 2500 ms apart
            // each only toast.
            Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
            lastBackPressed = System.currentTimeMillis();
        } else {
            WebPageActivity.setActive(false);
            finish();
            System.exit(0);
        }
    }

    /**
     * 切换至理财Tab
     */
    public void checkUnlock() {
        // 切换至理财tab
        tabHost.setCurrentTab(1);
    }


    /**
     * Exposes the container layout to callers outside the activity.
     */
    public LinearLayout recordBackgroundTime() {
        return this.container;
    }

    // ================================= 生命周期 =====================================

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.maintab_home);

        // 初始化
        setCrashHandler();
        // 初始化Tab样式
        logScreenMetrics();
        // 监听Fragment切换
        setupListeners();

        isForeground = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isForeground = false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isHandled;

        // Back is consumed and reported as handled, so the default back behaviour never runs and
        // readIntent decides whether to exit.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            readIntent();
            isHandled = true;
        } else {
            isHandled = super.onKeyDown(keyCode, event);
        }

        return isHandled;
    }

    @Override
    protected void onPause() {
        super.onPause();
        PageTracker.onPause(this);
        SessionTracker.onPause(this);
    }
}
