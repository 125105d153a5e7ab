/*
 * Shows a buying page in a bridge web view, with a title bar whose title comes from the hosting
 * intent's TITLE_NAME extra and whose right text reads 关闭. Messages from the page are ignored.
 */
package com.solvovia.itoumi.module.webpage.fragment;

import android.annotation.SuppressLint;

import cn.com.taldelio.view.TitleBar;

import com.solvovia.itoumi.R;

@SuppressLint("ValidFragment")
public class BuyWebFragment extends JSBridgeBaseFragment {

	private TitleBar.OnTitleItemActionListener titleActionListener = new BuyWebTitleListener(this);
	
	/**
	 * Used when the framework recreates the fragment; the URL then comes from the saved arguments.
	 */
	public BuyWebFragment() {
	}

	public BuyWebFragment(String url) {
		super(url);
	}

	@Override
	protected void onJsMessage(String bridgeData, cn.com.jsbridge.g callback) {
		
	}
	
	@Override
    protected void initTitleBar() {
		mTitleBar = (TitleBar)mViewGroup.findViewById(R.id.title_bar);
		mTitleBar.showTitleStyle("TITLE_STYLE_BACK_TITLE_RIGHTTEXT");
		mTitleBar.setTitleText(activity.getIntent().getStringExtra("TITLE_NAME"));
		mTitleBar.setRightText("关闭");
		mTitleBar.setOnTitleItemActionListener(titleActionListener);
	}

}
