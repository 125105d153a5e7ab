/*
 * Click listener that shows a short toast with the fixed text "返现信息" (cash-back info), whatever
 * the product's data.
 */
package com.solvovia.itoumi.module.product;

import android.view.View;
import android.widget.Toast;

class ProductDailyToastListener implements View.OnClickListener
{
	final ProductDailyActivity activity;

	ProductDailyToastListener(ProductDailyActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		Toast.makeText(activity, "返现信息", Toast.LENGTH_SHORT).show();
	}
}
