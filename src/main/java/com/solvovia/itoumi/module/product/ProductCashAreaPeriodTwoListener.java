/*
 * Click handler for one option in the second filter row: clears that row's highlight, colors its
 * third value orange, and records 2 in pendingCount.
 */
package com.solvovia.itoumi.module.product;

import android.graphics.Color;
import android.view.View;

class ProductCashAreaPeriodTwoListener implements View.OnClickListener
{
	final ProductCashAreaActivity activity;

	ProductCashAreaPeriodTwoListener(ProductCashAreaActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		activity.resetSecondScreenColors();
		activity.secondScreenValue3.setTextColor(Color.parseColor("#FF7200"));
		activity.pendingCount = 2;
	}
}
