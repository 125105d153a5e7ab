/*
 * Shows a recommended product detail page in a bridge web view, with a back item and a title from
 * the hosting intent's TITLE_NAME extra. Page messages are ignored, and title bar taps go to
 * TitleBackListener.
 */
package com.solvovia.itoumi.module.webpage.fragment;

import android.annotation.SuppressLint;

import cn.com.taldelio.view.TitleBar;

import com.solvovia.itoumi.R;

@SuppressLint("ValidFragment")
public class RecommProductDetailFragment extends JSBridgeBaseFragment {

	private TitleBar.OnTitleItemActionListener titleActionListener = new TitleBackListener(
			this);

	public RecommProductDetailFragment() {
	}

	public RecommProductDetailFragment(String url) {
		super(url);
	}

	@Override
	protected void onJsMessage(String bridgeData, cn.com.jsbridge.g callback) {

	}

	@Override
	protected void initTitleBar() {
		mTitleBar = (TitleBar) mViewGroup.findViewById(R.id.title_bar);

		mTitleBar.setOnTitleItemActionListener(titleActionListener);
		mTitleBar.show("ID_BACK", 0, null);
		mTitleBar.show("ID_TITLE_TEXT", 0, activity.getIntent().getStringExtra("TITLE_NAME"));
	}

}
