/*
 * Click listener that closes the owning ProductDailyActivity by calling its finish().
 */
package com.solvovia.itoumi.module.product;

import android.view.View;

class ProductDailyBackListener implements View.OnClickListener
{
	final ProductDailyActivity activity;

	ProductDailyBackListener(ProductDailyActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		activity.finish();
	}
}
