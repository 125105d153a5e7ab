/*
 * Hosts a WebView for a given url. The start methods put the url, title and close-button flag into
 * the intent. onCreate reads them, binds views, shows or hides the close button, and attaches
 * click, chrome, page and download handlers. initData loads the page. Back walks the WebView
 * history first and closes the activity when none is left.
 */
package com.solvovia.itoumi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solvovia.itoumi.util.LogUtils;
import com.solvovia.itoumi.util.session.SessionTracker;
import com.solvovia.itoumi.util.stats.PageTracker;

/**
 * WebView页面
 */
public class WebPageActivity extends BaseActivity {

	// 是否显示
	static boolean active = false;
	// 是否显示关闭按钮
	private boolean showCloseButton = false;
	// url地址
	private String url = "";
	// 已加载的url地址
	private String loadedUrl = "";
	// web标题
	String titleName = "";
	private String pendingTitle = "";

	// 启动参数
	public static void start(Context context, String url) {
		// Delegates with an empty title, and the close button stays hidden.
		WebPageActivity.startWithTitle(context, url, "");
	}

	public static void startWithTitle(Context context, String url, String title) {
		Intent intent = new Intent(context, WebPageActivity.class);
		intent.putExtra("url", url);// 链接
		intent.putExtra("titleName", title);// 标题
		intent.putExtra("showCloseBtnFlag", false);// 不显示关闭按钮
		context.startActivity(intent);
	}

	public static void startWithCloseOption(Context context, String url,
			boolean showCloseBtn) {
		WebPageActivity.startWithOptions(context, url, "", showCloseBtn);
	}

	public static void startWithOptions(Context context, String url,
			String title, boolean showCloseBtn) {
		Intent intent = new Intent(context, WebPageActivity.class);
		intent.putExtra("url", url);// 链接
		intent.putExtra("titleName", title);// 标题
		intent.putExtra("showCloseBtnFlag", showCloseBtn);// 是否显示关闭按钮
		context.startActivity(intent);
	}

	// 页面是否显示
	public static void setActive(boolean isActive) {
		active = isActive;
	}

	// 组件
	TextView titleLabel;
	LinearLayout titleBar;
	WebView webView;
	private ImageView backButton;
	private TextView closeButton;

	/**
	 * 读取传入的意图
	 */
	private void checkUnlock() {
		// Runs on every initData as well as in onCreate, overwriting url, titleName and
		// showCloseButton each time. A null url becomes empty, so the later trim and equals calls
		// always get a string.
		Intent intent = this.intent;
		// 链接
		this.url = intent.getStringExtra("url");// 链接
		this.titleName = intent.getStringExtra("titleName");// 标题
		this.showCloseButton = intent.getBooleanExtra("showCloseBtnFlag", false);
		// 如果为空，认为无效
		if (url == null) {
			this.url = "";
		}
	}

	/**
	 * 各种组件就位
	 */
	private void recordBackgroundTime() {
		titleBar = (LinearLayout) findViewById(R.id.overlay_layout);
		backButton = (ImageView) findViewById(R.id.back_icon);
		titleLabel = (TextView) findViewById(R.id.web_page_title);
		closeButton = (TextView) findViewById(R.id.close_button);
		webView = (WebView) findViewById(R.id.web_page);
		// 显示或隐藏关闭按钮
		if (this.showCloseButton) {
			this.closeButton.setVisibility(View.VISIBLE);
		} else {
			this.closeButton.setVisibility(View.GONE);
		}
	}

	/**
	 * 设置监听
	 */
	private void setCrashHandler() {
		// titleBar
		this.titleBar.setOnClickListener(new WebBackClickListener(this));
		// back
		backButton.setOnClickListener(new WebCloseIconClickListener(this));
		// close
		closeButton.setOnClickListener(new WebCloseClickListener(this));
		// 以下用于指定网页打开页面
		this.webView.setWebChromeClient(new WebChromeHandler(this));
		this.webView.setWebViewClient(new WebViewHandler(this));
		// 设置WebView的DownloadListener为自定义的DownloadListener
		this.webView.setDownloadListener(new WebDownloadListener(this));
	}

	/** 显示数据 */
	private void logScreenMetrics() {
		// 隐藏滚动条
		webView.setVerticalScrollBarEnabled(false);
		// 同时启用js代码
		WebSettings settings = webView.getSettings();
		// JavaScript is enabled before loadUrl, so page scripts run on the first load.
		settings.setJavaScriptEnabled(true);
		// 加载页面
		if (url != null && url.trim().length() != 0){
			if(url.trim().toLowerCase().contains("http")){
				LogUtils.log("示例webview页，url：", url);
				webView.loadUrl(url);
			}else{
				LogUtils.log("示例webview页，url_新：", "http://" + url);
				webView.loadUrl("http://" + url);
			}
		} else{
			Toast.makeText(this, "加载出错~", Toast.LENGTH_SHORT).show();
		}
	}

	/** 返回键处理 */
	final void goBackOrClose() {
		// Uses the WebView's own history first, so back steps through visited pages before the
		// activity is finished.
		if (this.webView.canGoBack()) {
			webView.goBack();
		} else {
			closePage();
		}
	}

	/** 页面关闭 */
	final void closePage() {
		this.finish();
	}

	/** 初始化 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_web_page);
		// 读取传入的意图
		checkUnlock();
		// 各种组件就位
		recordBackgroundTime();
		// 设置监听
		setCrashHandler();
	}

	/** 监听返回键 */
	@Override
	public boolean onKeyDown(final int keyCode, final KeyEvent event) {
		boolean bRet;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			goBackOrClose();
			bRet = false;
		} else {
			bRet = super.onKeyDown(keyCode, event);
		}
		return bRet;
	}

	@Override
	protected void initData() {
		// 页面统计
		PageTracker.onPageStart(this);
		SessionTracker.onPageStart(this);

		// 读取传入的意图
		checkUnlock();
		// loadedUrl remembers the last url loaded, so a later initData with the same url keeps the
		// current page and its history, while a different url loads afresh.
		if (!loadedUrl.equals(url)) {
			// 读取数据
			loadedUrl = url;
			// 显示数据
			logScreenMetrics();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// 页面统计
		PageTracker.onPageEnd(this);
		// Ends the page statistics begun in initData.
		SessionTracker.onPageEnd(this);
	}
}
