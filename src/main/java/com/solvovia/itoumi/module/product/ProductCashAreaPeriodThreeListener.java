/*
 * Click handler for one option in the second filter row: clears that row's highlight, colors its
 * fourth value orange, and records 3 in pendingCount.
 */
package com.solvovia.itoumi.module.product;

import android.graphics.Color;
import android.view.View;

class ProductCashAreaPeriodThreeListener implements View.OnClickListener
{
	final ProductCashAreaActivity activity;

	ProductCashAreaPeriodThreeListener(ProductCashAreaActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		activity.resetSecondScreenColors();
		activity.secondScreenValue4.setTextColor(Color.parseColor("#FF7200"));
		activity.pendingCount = 3;
	}
}
