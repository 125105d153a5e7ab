/*
 * Click handler for one option in the second filter row: clears that row's highlight, colors its
 * first value orange, and records 0 in pendingCount.
 */
package com.solvovia.itoumi.module.product;

import android.graphics.Color;
import android.view.View;

class ProductCashAreaPeriodZeroListener implements View.OnClickListener
{
	final ProductCashAreaActivity activity;

	ProductCashAreaPeriodZeroListener(ProductCashAreaActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		activity.resetSecondScreenColors();
		activity.secondScreenValue1.setTextColor(Color.parseColor("#FF7200"));
		activity.pendingCount = 0;
	}
}
