/*
 * Reads detailBean's promo URL at click time and opens it in WebPageActivity with the value 0x34.
 * A null or empty URL makes the click do nothing.
 */
package com.solvovia.itoumi.module.product;

import android.text.TextUtils;
import android.view.View;

import com.solvovia.itoumi.module.other.WebPageActivity;

class ProductDailyPromoListener implements View.OnClickListener
{
	final ProductDailyActivity activity;

	ProductDailyPromoListener(ProductDailyActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		String promoUrl = activity.detailBean.getPromoUrl();
		if (!TextUtils.isEmpty(promoUrl))
		{
			WebPageActivity.launch(activity, promoUrl, 0x34);
		}
	}
}
