/*
 * Handles the buy button on the daily product page by branching on detailBean's sold-out flag. "0"
 * calls loadProductList(2), "1" may show a one-button notice, and any other value does nothing.
 */
package com.solvovia.itoumi.module.product;

import android.text.TextUtils;
import android.view.View;

import com.solvovia.itoumi.widget.AlertDialogBuilder;

class ProductDailyBuyListener implements View.OnClickListener
{
	final ProductDailyActivity activity;

	ProductDailyBuyListener(ProductDailyActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		if (activity.detailBean.getIsSoldOut().equals("1")) // 1：售罄产品
		{
			AlertDialogBuilder builder = new AlertDialogBuilder(activity);
			builder.setPositiveButton("知道了", null);
			// The notice is built for every sold-out click but shown only when the limit message
			// is non-empty; otherwise the tap has no visible effect.
			if (!TextUtils.isEmpty(activity.detailBean
					.getIsBuyValidationLimitMassage()))
			{
				builder.setMessage(activity.detailBean.getIsBuyValidationLimitMassage());
				builder.create().show();
			}
		}
		else if (activity.detailBean.getIsSoldOut().equals("0")) // 0：在售产品
		{
			activity.loadProductList(2);
		}
	}
}
