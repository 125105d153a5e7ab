/*
 * Shows a web page in a WebView. The static launch methods pass the address, an optional title and
 * a close-button flag as intent extras. onCreate reads the extras, binds the views and attaches
 * listeners. initData reads the extras again and loads the page only when the address has changed
 * since the last load. The back key goes through handleBack, which uses the current page address
 * to choose between stepping back in WebView history and finishing. On destroy, the app cache
 * directory and two WebView databases are deleted.
 */
package com.solvovia.itoumi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solvovia.itoumi.util.AnalyticsManager;
import com.solvovia.itoumi.util.LogUtils;
import com.solvovia.itoumi.util.stats.PageTracker;

import java.io.File;

public class WebPageActivity_SingTask extends BaseActivity {
	
	private boolean showCloseBtn = false;
	private String url = "";
	/**
	 * Address of the last page loaded by initData. It starts empty, so an empty url never matches
	 * as changed and never triggers a load.
	 */
	private String lastUrl = "";
	
	LinearLayout titleBar;
	private ImageView backButton;
	TextView titleView;
	TextView closeView;
	WebView webView;
	
	String titleName = "";
	String extraTitle = "";
	
	static boolean sAutoClose = false;

	public static void launch(Context context, String url) {
		launchWithTitle(context, url, "");
	}
	
	public static void launchWithTitle(Context context, String url, String title) {
		Intent intent = new Intent(context, WebPageActivity_SingTask.class);
		intent.putExtra("url", url);
		intent.putExtra("titleName", title);
		intent.putExtra("showCloseBtnFlag", false);
		context.startActivity(intent);
	}

	public static void launchWithTitleAndClose(Context context, String url,
			String title, boolean showCloseBtn) {
		Intent intent = new Intent(context, WebPageActivity_SingTask.class);
		intent.putExtra("url", url);
		intent.putExtra("titleName", title);
		intent.putExtra("showCloseBtnFlag", showCloseBtn);
		context.startActivity(intent);

	}

	public static void launchWithClose(Context context, String url, boolean showCloseBtn) {
		launchWithTitleAndClose(context, url, "", showCloseBtn);
	}
	
	private void checkUnlock() {
		// Reads currentIntent held by BaseActivity. A null or empty url becomes the empty string;
		// titleName is stored as given and may be null.
		Intent intent = this.currentIntent;
		url = intent.getStringExtra("url");
		titleName = intent.getStringExtra("titleName");
		showCloseBtn = intent.getBooleanExtra("showCloseBtnFlag", false);//添加标记判断，有就显示关闭按钮，没有话就隐藏该按钮
		if (TextUtils.isEmpty(url)) {
			url = "";
		}
	}

	/**
	 * 绑定ui
	 */
	private void recordBackgroundTime() {
		titleBar = (LinearLayout) findViewById(R.id.back_lin);
		backButton = (ImageView)findViewById(R.id.title_back);
		titleView = (TextView) findViewById(R.id.taketitName);//网页标题
		closeView = (TextView) findViewById(R.id.want_close);//关闭按钮
		webView = (WebView) findViewById(R.id.web_view);//网页容器

		// Runs after checkUnlock in onCreate, because showCloseBtn must already hold the extra's
		// value; GONE also removes the button's space from the title bar.
		if(showCloseBtn)
			closeView.setVisibility(View.VISIBLE);
		else 
			closeView.setVisibility(View.GONE);
	}
	
	/**
	 * 绑监听器
	 */
	private void setCrashHandler() {		
		titleBar.setOnClickListener(new BackClickListener(this));
		backButton.setOnClickListener(new CloseClickListener(this));
		closeView.setOnClickListener(new CloseTextClickListener(this));
		
		webView.setWebChromeClient(new WebChromeClientImpl(this));
		webView.setWebViewClient(new WebViewClientImpl(this));
		webView.setDownloadListener(new DownloadListenerImpl(this));
	}


	/**
	 * 加载URL
	 */
	private void logScreenMetrics() {
		// 设置WebView属性，能够执行JavaScript脚本
		webView.setVerticalScrollBarEnabled(false);
		webView.getSettings().setJavaScriptEnabled(true);
		
		if(null != url && url.trim().length() != 0) {
			if(url.trim().toLowerCase().contains("http")) {
				LogUtils.log("投米webview页，url：", url);
				webView.loadUrl(url);
			} else {
				LogUtils.log("投米webview页，url_新：",  "http://" + url);
				webView.loadUrl("http://" + url);
			}
		} else {
			Toast.makeText(WebPageActivity_SingTask.this, "加载出错~", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * URL 变化时才重新加载页面
	 */
	@Override
	protected void initData() {
		PageTracker.onResume(this);
		AnalyticsManager.SessionTracker.onResume(this);
		
		checkUnlock();
		// An unchanged address skips reloading, so repeated calls keep the shown page and its
		// history. The first call with a non-empty url always loads, because lastUrl starts empty.
		if (!lastUrl.equals(url)) {
			lastUrl = url;
			logScreenMetrics();
		}
	}

	/*********************** Overrides ***************************/
	
	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		this.setContentView(R.layout.activity_taketouritemweb);
		
		// Extras must be read before recordBackgroundTime, which uses showCloseBtn.
		checkUnlock();
		recordBackgroundTime();
		setCrashHandler();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		File file = getCacheDir();
		if (null != file && file.exists() && file.isDirectory()) {
			// Children are deleted before the cache directory itself, because File.delete fails on
			// a directory that is not empty.
			for (File item : file.listFiles()) {
				deleteRecursively(item);
			}
			file.delete();
		}
		deleteDatabase("webview.db");
		deleteDatabase("webviewCache.db");
	}

	/**
	 * Works depth first, removing each child before its parent. A null listing, as for an
	 * unreadable directory, skips the children, but the delete of the directory itself is still
	 * attempted.
	 */
	private static void deleteRecursively(File f) {
		if (f.isDirectory()) {
			File[] children = f.listFiles();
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
		boolean flg = true;
		// The back key never reaches super.onKeyDown, so handleBack alone decides between history
		// navigation and finishing, and false is returned.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			handleBack();
			flg = false;
		} else {
			flg = super.onKeyDown(keyCode, event);
		}
		return flg;
	}

	final void handleBack() {		
		// Uses the address the WebView shows now, not the launch url, so the rules follow
		// navigation. A null address becomes empty and falls to the last branch.
		String url = webView.getUrl();
		if (url == null) {
			url = "";
		}
		
		// Pandora pages are matched first. Among them, the four named pages close at once:
		// ".../m/pandora/index.shtml" finishes even with history, while
		// ".../m/pandora/detail.shtml" steps back if it can.
		if(url.contains("/m/pandora/")) {
			if(url.contains("commission.shtml") || url.contains("notices.shtml")  //回到指定页时直接关闭
		       || url.contains("personal.shtml") || url.contains("index.shtml")) {
				closeActivity();
			} else {
				if(webView.canGoBack()) {
					webView.goBack();
				} else {
					closeActivity();
				}
			}
		}  else if(url.contains("toTicketConvertPage") || url.contains("convertGiftTicket")) {  //是否是“优惠券兑换”相关页面
			closeActivity();  //返回直接关闭
		}
		else if(url.contains("toGetExperienceGoldPage.shtml")){ //体验金直接关闭
			closeActivity();
		} else {
			if (webView.canGoBack()) 
				webView.goBack();
			else 
				closeActivity();
		}
	}

	final void closeActivity() {
		finish();
	}

	@Override
	protected void onPause() {
		super.onPause();
		PageTracker.onPause(this);
		AnalyticsManager.SessionTracker.onPause(this);
	}	
}
