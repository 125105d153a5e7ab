/*
 * Marks the first option of the first filter group as the pending choice and highlights only that
 * option. The choice takes effect only when the confirm listener copies pendingIndex.
 */
package com.solvovia.itoumi.module.product;

import android.graphics.Color;
import android.view.View;

class ProductCashAreaFilterAllClickListener implements View.OnClickListener
{
	final ProductCashAreaActivity activity;

	ProductCashAreaFilterAllClickListener(ProductCashAreaActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		activity.resetFirstScreenColors();
		activity.firstScreenValue1.setTextColor(Color.parseColor("#FF7200"));
		activity.pendingIndex = 0;
	}
}
