/*
 * Click listener whose onClick is empty, so clicks on the view it is attached to have no effect.
 */
package com.solvovia.itoumi.module.product;

import android.view.View;

class ProductCashNoopClickListener implements View.OnClickListener
{
	final ProductCashActivity activity;
	
	ProductCashNoopClickListener(ProductCashActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v)
	{
		// do nothing
	}
}
