/*
 * Runnable that, when run, shows the fragment's popup window centred in the anchor view's window
 * with zero offsets.
 */
package com.solvovia.itoumi.module.product_v2.ui.fragment;

import android.view.Gravity;
import android.view.View;

class ShowPopupRunnable implements Runnable {

	final SmartFinanceFragment_V2 fragment;
	final View anchor;

	ShowPopupRunnable(SmartFinanceFragment_V2 fragment, View anchor){
		this.fragment =fragment;
		this.anchor = anchor;
	}

	@Override
	public void run() {
		fragment.popupWindow.showAtLocation(anchor, Gravity.CENTER, 0, 0);
	}

}
