/*
 * Click handler for one option in the second filter row: clears that row's highlight, colors its
 * second value orange, and records 1 in pendingCount.
 */
package com.solvovia.itoumi.module.product;

import android.graphics.Color;
import android.view.View;

class ProductCashAreaPeriodOneListener implements View.OnClickListener
{
	final ProductCashAreaActivity activity;

	ProductCashAreaPeriodOneListener(ProductCashAreaActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		activity.resetSecondScreenColors();
		activity.secondScreenValue2.setTextColor(Color.parseColor("#FF7200"));
		activity.pendingCount = 1;
	}
}
