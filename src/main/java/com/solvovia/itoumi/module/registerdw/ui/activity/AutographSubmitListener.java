/*
 * Click handler for the save button that calls save on the AutographView it was given.
 */
package com.solvovia.itoumi.module.registerdw.ui.activity;

import android.view.View;

import com.solvovia.itoumi.module.registerdw.ui.view.AutographView;

/**
 * 签名页面的保存按钮点击事件
 * 
 */
class AutographSubmitListener implements View.OnClickListener {
	final AutographActivity activity;
	final AutographView view;
	
	/**
	 * Only stores the references; each click saves the same view.
	 */
	AutographSubmitListener(AutographActivity activity, AutographView view) {
		this.activity = activity;
		this.view = view;
	}
	
	@Override
	public void onClick(View v) {
		view.save();
	}
}
