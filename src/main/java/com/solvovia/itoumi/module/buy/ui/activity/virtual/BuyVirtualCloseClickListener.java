/*
 * Closes the recharge screen by finishing its activity when the attached view is clicked. Nothing
 * is sent or saved first.
 */
package com.solvovia.itoumi.module.buy.ui.activity.virtual;

import android.view.View;

/**
 * See {@link #onClick(View)}.
 */
final class BuyVirtualCloseClickListener implements View.OnClickListener {
	private final BuyVirtualActivity activity;

	BuyVirtualCloseClickListener(BuyVirtualActivity activity) {
		this.activity = activity;
	}

	/**
	 * 点击上方关闭按钮.
	 */
	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
