/*
 * Closes the SMS screen by finishing its activity when the attached view is clicked.
 */
package com.solvovia.itoumi.module.buy.ui.activity.virtual;

import android.view.View;

final class BuyVirtualSmsCloseClickListener implements View.OnClickListener {
	private final BuyVirtualSmsActivity activity;

	BuyVirtualSmsCloseClickListener(BuyVirtualSmsActivity activity) {
		this.activity = activity;
	}

		/**
		 * 这里是点击上方关闭按钮.
		 */
	@Override
	public void onClick(View v) {
			activity.finish();
		}

}
