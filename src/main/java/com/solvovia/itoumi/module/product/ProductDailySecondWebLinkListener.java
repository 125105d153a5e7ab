/*
 * Click listener bound to one URL at construction; each click opens that URL in WebPageActivity,
 * passing the fixed value 0x34.
 */
package com.solvovia.itoumi.module.product;

import android.view.View;

import com.solvovia.itoumi.module.other.WebPageActivity;

class ProductDailySecondWebLinkListener implements View.OnClickListener
{
	final ProductDailyActivity activity;
	final String url;

	ProductDailySecondWebLinkListener(ProductDailyActivity activity, String url)
	{
		this.activity = activity;
		this.url = url;
	}

	@Override
	public void onClick(View v)
	{
		WebPageActivity.launch(activity, url, 0x34);
	}
}
