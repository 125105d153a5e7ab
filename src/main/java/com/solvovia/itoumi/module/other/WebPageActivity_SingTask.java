/*
 * Web page screen like WebPageActivity, but its back-key rules depend on the page on screen and it
 * clears cached web data when it is destroyed. The launch methods pass url, where, titleName and
 * showCloseBtnFlag. onCreate reads them, binds views and installs its handlers, and initData loads
 * the URL when it changes or reloads it while ShareActivity.dandelionMode is set. handleBack
 * checks the current page address to choose between going back and closing, and onDestroy clears
 * dandelionMode and deletes the app cache directory and two WebView databases.
 */
package com.solvovia.itoumi.module.other;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.solvovia.itoumi.R;
import com.solvovia.itoumi.tools.DebugLog;
import com.solvovia.itoumi.tools.share.ShareActivity;
import com.solvovia.itoumi.ui.base.BaseActivity;

import java.io.File;

/**
 * webView页面，返回键按当前url决定后退或关闭
 */
public class WebPageActivity_SingTask extends BaseActivity {


    WebView webView;
    TextView titleText;
    TextView closeButton;
    private ImageView backButton;
    private boolean showCloseBtn = false;
    private String url = "";
    private String lastUrl = "";
    String titleName = "";
    String extraTitle = "";
    int where;

    /***
     * 跳转到本页
     * @param currActivity
     * @param url
     * @param where
     */
    public static void launch(Context currActivity, String url, int where) {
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
        Intent intent = new Intent(currActivity, WebPageActivity_SingTask.class);
        intent.putExtra("where", where);
        intent.putExtra("url", url);
        intent.putExtra("titleName", titleName);
        // This path always hides the close button, while launchWithTitleAndClose lets the caller
        // choose.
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
        Intent intent = new Intent(currActivity, WebPageActivity_SingTask.class);
        intent.putExtra("where", where);
        intent.putExtra("url", url);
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
        where = intent.getIntExtra("where", 0);
        // A null or empty url becomes "", so the lastUrl comparison and the personal.shtml check
        // in initData never meet null.
        url = intent.getStringExtra("url");
        titleName = intent.getStringExtra("titleName");
        showCloseBtn = intent.getBooleanExtra("showCloseBtnFlag", false);
        if (TextUtils.isEmpty(url)) {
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

        // The flag read by readIntentData decides the close button, so readIntentData must run
        // before this method.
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
        backButton.setOnClickListener(new SingTaskReloadListener(WebPageActivity_SingTask.this));
        closeButton.setOnClickListener(new SingTaskCloseListener(WebPageActivity_SingTask.this));
        webView.setWebChromeClient(new SingTaskChromeClient(WebPageActivity_SingTask.this));
        webView.setWebViewClient(new SingTaskViewClient(WebPageActivity_SingTask.this));
        // The download listener class is shared with WebPageActivity and here receives this
        // activity.
        webView.setDownloadListener(new WebPageDownloadListener(WebPageActivity_SingTask.this));
    }

    /***
     * 加载url
     */
    private void loadPage() {
        webView.setVerticalScrollBarEnabled(false);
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
     * 返回：按当前url决定后退或关闭
     */
    final void handleBack() {

        String urlPath = webView.getUrl();
        // 尚未加载任何页面时getUrl()为null
        if (urlPath == null) {
            urlPath = "";
        }

        // Inside /m/pandora/ pages, the four named pages close the screen at once even when
        // history exists, e.g. ".../m/pandora/index.shtml" closes, while another pandora page goes
        // back when it can.
        if (urlPath.contains("/m/pandora/")) {
            if (urlPath.contains("commission.shtml") || urlPath.contains("notices.shtml") || urlPath.contains("personal.shtml") || urlPath.contains("index.shtml")) {
                closePage();

            } else {
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    closePage();
                }
            }
        } else if (urlPath.contains("toNewTicketConvertPage") || urlPath.contains("convertGiftTicket")) {
            // Either of these two address fragments closes the screen without looking at the
            // history.
            closePage();
        } else if (urlPath.contains("toGetExperienceGoldPage.shtml")) {
                // This page also closes directly; it is checked only when the earlier rules did
                // not match.
                closePage();

        } else {
            // Any other page, including a blank address, goes back if it can and closes otherwise.
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                closePage();
            }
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
        // With the same URL as last time, the page reloads only if ShareActivity.dandelionMode is
        // set and the URL contains personal.shtml; otherwise the current page and its history
        // stay, and an empty URL on the first call loads nothing.
        if (lastUrl.equals(url)) {
            if (ShareActivity.dandelionMode && url.contains("personal.shtml")) {
                loadPage();
            }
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
        readIntentData();
        findViews();
        setListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the shared static flag so that a later instance does not reload personal.shtml
        // because of this one.
        ShareActivity.dandelionMode = false;
        File cacheDir = getCacheDir();
        // Deletes every entry of the app cache directory and then the directory itself.
        if (cacheDir != null && cacheDir.exists() && cacheDir.isDirectory()) {
            for (File item : cacheDir.listFiles()) {
                deleteRecursively(item);
            }
            cacheDir.delete();
        }
        // Both WebView database files are also removed by name.
        deleteDatabase("webview.db");
        deleteDatabase("webviewCache.db");
    }

    private static void deleteRecursively(File f) {
        // Children are deleted first because File.delete removes a directory only when it is
        // empty; failed deletions are not reported.
        if (f.isDirectory()) {
            File[] children = f.listFiles();
            // listFiles returns null when a directory cannot be listed, and that case is skipped.
            if (children != null) {
                for (File child : children) {
                    deleteRecursively(child);
                }
            }
        }
        f.delete();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back goes only to handleBack; super is not called for it and false is returned.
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

    static boolean sTaskFlag = false;
}
