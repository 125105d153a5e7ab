/*
 * Web page screen opened from elsewhere in the app. The launch methods all put the same four
 * extras: url, where, titleName and showCloseBtnFlag. onCreate reads them, binds views and
 * installs click, chrome, page and download handlers, and initData loads the page only when the
 * URL differs from the one loaded last. The back key walks back through the page history before it
 * closes the screen.
 */
package com.solvovia.itoumi.module.other;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.solvovia.itoumi.R;
import com.solvovia.itoumi.tools.DebugLog;
import com.solvovia.itoumi.ui.base.BaseActivity;

/**
 * webView页面
 */
public class WebPageActivity extends BaseActivity {


    WebView webView;
    TextView titleText;
    private TextView closeButton;
    private ImageView backButton;
    private boolean showCloseBtn = false;
    private String url = "";
    private String lastUrl = "";
    String titleName = "";
    private String extraTitle = "";
    int where;

    /***
     * 跳转到本页
     * @param currActivity
     * @param url
     * @param where
     */
    public static void launch(Context currActivity, String url, int where) {
        // Delegates with an empty title and the close button hidden.
        launchWithTitle(currActivity, url, "", where);
    }

    /***
     * 跳转到本页
     * @param currActivity
     * @param url
     * @param titleName
     * @param where
     */
    public static void launchWithTitle(Context currActivity, String url, String titleName, int where) {
        Intent intent = new Intent(currActivity, WebPageActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("where", where);
        intent.putExtra("titleName", titleName);
        // The close button is always hidden on this launch path; only launchWithTitleAndClose lets
        // the caller choose.
        intent.putExtra("showCloseBtnFlag", false);
        currActivity.startActivity(intent);
    }

    /***
     * 跳转到本页
     * @param currActivity
     * @param url
     * @param titleName
     * @param where
     */
    public static void launchWithTitleAndClose(Context currActivity, String url, String titleName,
                                               boolean showCloseBtn, int where) {
        Intent intent = new Intent(currActivity, WebPageActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("where", where);
        intent.putExtra("titleName", titleName);
        intent.putExtra("showCloseBtnFlag", showCloseBtn);
        currActivity.startActivity(intent);
    }

    /***
     * 跳转到本页
     * @param currActivity
     * @param url
     * @param showCloseBtn
     * @param where
     */
    public static void launchWithClose(Context currActivity, String url,
                                       boolean showCloseBtn, int where) {
        launchWithTitleAndClose(currActivity, url, "", showCloseBtn, where);
    }

    /***
     * 得到从intent的值
     */
    private void readIntentData() {
        // A missing url extra becomes an empty string, so initData and loadPage always work with a
        // string; titleName can still be null.
        url = intent.getStringExtra("url");
        titleName = intent.getStringExtra("titleName");
        showCloseBtn = intent.getBooleanExtra("showCloseBtnFlag", false);
        if (url == null) {
            url = "";
        }
    }

    /***
     * 得到所有id
     */
    private void findViews() {
        backButton = (ImageView) findViewById(R.id.back);
        titleText = (TextView) findViewById(R.id.titleTxt);
        closeButton = (TextView) findViewById(R.id.close);
        webView = (WebView) findViewById(R.id.fragmentWebView);

        // findViews depends on readIntentData having run first, because the close button's
        // visibility comes from the flag it reads.
        if (showCloseBtn) {
            closeButton.setVisibility(View.VISIBLE);
        } else {
            closeButton.setVisibility(View.GONE);
        }
    }

    /***
     * 给id设置监听
     */
    private void setListeners() {
        backButton.setOnClickListener(new WebPageReloadListener(WebPageActivity.this));
        closeButton.setOnClickListener(new WebPageCloseListener(WebPageActivity.this));
        webView.setWebChromeClient(new WebPageChromeClient(WebPageActivity.this));
        webView.setWebViewClient(new WebPageViewClient(WebPageActivity.this));
        webView.setDownloadListener(new WebPageDownloadListener(WebPageActivity.this));
    }

    /***
     *
     * 加载url
     */

    private void loadPage() {
        webView.setVerticalScrollBarEnabled(false);
        // JavaScript is turned on before every load.
        webView.getSettings().setJavaScriptEnabled(true);
        if (url != null && url.trim().length() != 0) {
            if (url.trim().toLowerCase().contains("http")) {
                DebugLog.debugTagged("投米webview页，url：", url);
                webView.loadUrl(url);
            } else {
                DebugLog.debugTagged("投米webview页，url_新：", "http://" + url);
                webView.loadUrl("http://" + url);
            }
        } else {
            Toast.makeText(this, "加载出错~", Toast.LENGTH_SHORT).show();
        }
    }

    /***
     * 返回：能后退则后退，否则关闭
     */
    final void handleBack() {
        // Goes back through the WebView's history while it has any, so the screen closes only from
        // the first page.
        if (webView.canGoBack()) {
            webView.goBack();// back
        } else {
            closePage();
        }
    }

    /***
     * 关闭
     */
    final void closePage() {
        finish();
    }

    /***
     * 初始化变量  readIntentData()
     * 判断lastUrl和Url  loadPage()
     */
    @Override
    protected void initData() {
        readIntentData();
        // lastUrl lives as long as the activity, so a repeated initData with the same URL keeps
        // the current page and its history instead of reloading; an empty URL on the first call
        // equals the initial empty lastUrl and loads nothing, with no toast.
        if (lastUrl.equals(url)) {

        } else {
            lastUrl = url;
            loadPage();
        }
    }

    /***
     * 设置布局
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        // Intent data is read here so findViews has the close-button flag, and initData reads it
        // again.
        readIntentData();
        findViews();
        setListeners();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back is handled only by handleBack; super is not called for it and false is returned.
        if (keyCode == KeyEvent.KEYCODE_BACK) { // 监控/拦截/屏蔽返回键
            handleBack();
        } else {
            return super.onKeyDown(keyCode, event);
        }
        return false;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    static boolean sLoadFlag = false;

    public static void setLoadFlag(boolean loadFlag) {
        sLoadFlag = loadFlag;
    }
}
