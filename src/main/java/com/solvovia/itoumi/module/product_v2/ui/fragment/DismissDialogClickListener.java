/*
 * Click handler that dismisses the smart-finance fragment's popup window, the one
 * ShowPopupRunnable shows centred.
 */
package com.solvovia.itoumi.module.product_v2.ui.fragment;

import android.view.View;

class DismissDialogClickListener implements View.OnClickListener {

	final SmartFinanceFragment_V2 fragment;

	DismissDialogClickListener(SmartFinanceFragment_V2 fragment){
		this.fragment =fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.popupWindow.dismiss();
	}

}
