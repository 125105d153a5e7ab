/*
 * Returns both filter rows to their defaults: both rows are reset, the first value of each is
 * colored orange, and pendingIndex and pendingCount both go back to 0.
 */
package com.solvovia.itoumi.module.product;

import android.graphics.Color;
import android.view.View;

class ProductCashAreaResetListener implements View.OnClickListener
{
	final ProductCashAreaActivity activity;

	ProductCashAreaResetListener(ProductCashAreaActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		activity.resetFirstScreenColors();
		activity.resetSecondScreenColors();
		activity.firstScreenValue1.setTextColor(Color.parseColor("#FF7200"));
		activity.secondScreenValue1.setTextColor(Color.parseColor("#FF7200"));

		activity.pendingIndex = 0;
		activity.pendingCount = 0;
	}
}
