/*
 * Click handler for one option in the first filter row: clears that row's highlight, colors its
 * third value orange, and records 2 in pendingIndex.
 */
package com.solvovia.itoumi.module.product;

import android.graphics.Color;
import android.view.View;

class ProductCashAreaModeTwoListener implements View.OnClickListener
{
	final ProductCashAreaActivity activity;

	ProductCashAreaModeTwoListener(ProductCashAreaActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		activity.resetFirstScreenColors();
		activity.firstScreenValue3.setTextColor(Color.parseColor("#FF7200"));
		activity.pendingIndex = 2;
	}
}
