/*
 * Click handler for the rewrite button that clears the signature drawn on the AutographView it was
 * given.
 */
package com.solvovia.itoumi.module.registerdw.ui.activity;

import android.view.View;

import com.solvovia.itoumi.module.registerdw.ui.view.AutographView;

/**
 * 签名页面的重写按钮点击事件
 * 
 */
class AutographClearListener implements View.OnClickListener {
	final AutographActivity activity;
	final AutographView view;
	
	/**
	 * Only stores the references; clicks reuse this view.
	 */
	AutographClearListener(AutographActivity activity, AutographView view) {
		this.activity = activity;
		this.view = view;
	}
	
	@Override
	public void onClick(View v) {
		view.clear();
	}
}
