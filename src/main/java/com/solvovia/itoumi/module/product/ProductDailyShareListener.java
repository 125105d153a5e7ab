/*
 * Opens the share screen with detailBean's title, content, image URL and link. They are read at
 * click time, so they reflect whatever detail the activity holds then.
 */
package com.solvovia.itoumi.module.product;

import android.view.View;

import com.solvovia.itoumi.tools.share.ShareActivity;

class ProductDailyShareListener implements View.OnClickListener
{
	final ProductDailyActivity activity;

	ProductDailyShareListener(ProductDailyActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		ShareActivity.launchWithContent(activity,
				activity.detailBean.getShareTitle(),
				activity.detailBean.getShareContent(),
				activity.detailBean.getShareImgUrl(),
				activity.detailBean.getShareUrl());
	}
}
