/*
 * Shows the about page with a back button, a hotline entry, an intro row and a user agreement row.
 * onCreate finds the views and then attaches one click listener to each. initData and onPause
 * report page and session statistics. The static URL constants hold the addresses of the intro,
 * FAQ and agreement pages.
 */
package com.solvovia.itoumi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.solvovia.itoumi.b.ApiUrls;
import com.solvovia.itoumi.d.c.SessionTracker;
import com.solvovia.itoumi.d.f.PageTracker;

/**
 * '更多' - '关于我们' 页面
 */
public class MoreAboutToumiActivity extends BaseActivity {

    private ImageView backButton;
    private View hotlineView;
    private RelativeLayout introLayout;

    /**
     * Static finals are evaluated once, when the class is initialized, from whatever
     * ApiUrls.getHost and getContextPath return at that moment.
     */
    public static final String introUrl = ApiUrls.getHost()
            + ApiUrls.getContextPath()
            + "/gotoToumiIntroPage.shtml";

    public static final String faqUrl = ApiUrls.getHost()
            + ApiUrls.getContextPath()
            + "/FAQ/gotoFAQPage.shtml";

    public static final String agreementUrl = ApiUrls.getHost()
            + ApiUrls.getContextPath()
            + "/product/gotoUserAgreementPage.shtml";

    private RelativeLayout agreementLayout;


    // ======================================= 初始化 ================================================

    public static void launch(Context from) {
        Intent intent = new Intent(from, MoreAboutToumiActivity.class);
        from.startActivity(intent);
    }

    /**
     * 控件初始化
     */
    private void readIntent() {
        // hotlineView is kept as a plain View because it only needs a click listener.
        backButton = (ImageView) findViewById(R.id.widget_normal_back_btn);
        hotlineView = findViewById(R.id.more_about_text_hotline);
        introLayout = (RelativeLayout) findViewById(R.id.more_about_intro_layout);
        agreementLayout = (RelativeLayout) findViewById(R.id.more_about_agreement_layout);
    }

    /**
     * 注册监听
     */
    private void checkUnlock() {
        // 返回
        backButton.setOnClickListener(new BackClickListener(this));
        // 呼叫
        hotlineView.setOnClickListener(new HotlineClickListener(this));
        // 简介
        introLayout.setOnClickListener(new IntroClickListener(this));
        // 服务协议
        agreementLayout.setOnClickListener(new AgreementClickListener(this));
    }


    // ======================================= 生命周期 ================================================

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The views must be looked up before checkUnlock attaches listeners to them.
        setContentView(R.layout.more_about_toumi);

        // 初始化控件
        readIntent();
        // 注册监听事件
        checkUnlock();
    }

    @Override
    protected void initData() {
        // Statistics resume here and pause in onPause.
        PageTracker.onResume(this);
        SessionTracker.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        PageTracker.onPause(this);
        SessionTracker.onPause(this);
    }
}
