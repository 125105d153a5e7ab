/*
 * Click handler for one option in the first filter row: clears that row's highlight, colors its
 * fourth value orange, and records 3 in pendingIndex.
 */
package com.solvovia.itoumi.module.product;

import android.graphics.Color;
import android.view.View;

class ProductCashAreaModeThreeListener implements View.OnClickListener
{
	final ProductCashAreaActivity activity;

	ProductCashAreaModeThreeListener(ProductCashAreaActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		activity.resetFirstScreenColors();
		activity.firstScreenValue4.setTextColor(Color.parseColor("#FF7200"));
		activity.pendingIndex = 3;
	}
}
