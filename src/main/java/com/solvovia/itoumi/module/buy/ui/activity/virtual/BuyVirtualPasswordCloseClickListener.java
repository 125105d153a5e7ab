/*
 * Closes the password screen by finishing its activity when the attached view is clicked. Nothing
 * is sent or saved first.
 */
package com.solvovia.itoumi.module.buy.ui.activity.virtual;

import android.view.View;

/**
 * See {@link #onClick(View)}.
 */
final class BuyVirtualPasswordCloseClickListener implements View.OnClickListener {
	private final BuyVirtualPasswordActivity activity;

	BuyVirtualPasswordCloseClickListener(BuyVirtualPasswordActivity activity) {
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
