/*
 * When the popup closes, the fragment's window alpha is set back to fully opaque, 1.0.
 */
package com.solvovia.itoumi.module.product_v2.ui.fragment;

import android.widget.PopupWindow;

class PopupDismissListener implements PopupWindow.OnDismissListener {

	final SmartFinanceFragment_V2 fragment;

	PopupDismissListener(SmartFinanceFragment_V2 fragment){
		this.fragment =fragment;
	}

	@Override
	public void onDismiss() {
		fragment.setWindowAlpha(1.0f);
	}

}
