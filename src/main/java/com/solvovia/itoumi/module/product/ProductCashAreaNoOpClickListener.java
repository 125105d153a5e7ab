/*
 * Click listener that does nothing. Attaching it makes a view clickable, so the view takes taps
 * without any action.
 */
package com.solvovia.itoumi.module.product;

import android.view.View;

class ProductCashAreaNoOpClickListener implements View.OnClickListener
{
	final ProductCashAreaActivity activity;

	ProductCashAreaNoOpClickListener(ProductCashAreaActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		// doing nothing here
	}
}
