/*
 * Ties page loading to the owning JSBridgeBaseFragment's loading dialog, while bridge handling
 * stays in BridgeWebViewClient. The dialog is shown when a page starts and dismissed when it
 * finishes. The error and URL-override callbacks only hand off to the superclass, so they behave
 * exactly as the superclass does.
 */
package com.solvovia.itoumi.module.webpage.fragment;

import android.graphics.Bitmap;
import android.webkit.WebView;

import cn.com.jsbridge.BridgeWebView;
import cn.com.jsbridge.BridgeWebViewClient;

class LoadingWebViewClient extends BridgeWebViewClient {
	final JSBridgeBaseFragment fragment;

	public LoadingWebViewClient(JSBridgeBaseFragment fragment,
			BridgeWebView webView) {
		super(webView);

		this.fragment = fragment;
	}

	@Override
	public void onPageFinished(WebView webView, String pageUrl) {
		super.onPageFinished(webView, pageUrl);

		fragment.dismissLoadingDialog();
	}

	@Override
	public void onPageStarted(WebView webView, String pageUrl, Bitmap favIcon) {
		fragment.showLoadingDialog();
		super.onPageStarted(webView, pageUrl, favIcon);
	}

	@Override
	public void onReceivedError(WebView webView, int errorCode,
			String description, String failingUrl) {

		super.onReceivedError(webView, errorCode, description, failingUrl);
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView webView, String pageUrl) {
		return super.shouldOverrideUrlLoading(webView, pageUrl);
	}
}
