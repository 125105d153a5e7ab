/*
 * Title-bar handler for the smart-finance fragment whose action method is empty, so taps on any
 * title item have no effect.
 */
package com.solvovia.itoumi.module.product_v2.ui.fragment;

import android.view.View;

import cn.com.taldelio.view.TitleBar;

class TitleBarNoopListener implements TitleBar.OnTitleItemActionListener {

	final SmartFinanceFragment_V2 fragment;

	TitleBarNoopListener(SmartFinanceFragment_V2 fragment){
		this.fragment =fragment;
	}

	@Override
	public void onTitleItemAction(View v, String title, String itemID, String desc) {
	}
}
