/*
 * Pull-to-refresh callback for the daily product ScrollView. Each pull calls loadProductList with
 * mode 1, whereas the buy listener passes 2.
 */
package com.solvovia.itoumi.module.product;

import android.widget.ScrollView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class ProductDailyRefreshListener implements PullToRefreshBase.OnRefreshListener<ScrollView>
{
	final ProductDailyActivity activity;

	ProductDailyRefreshListener(ProductDailyActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onRefresh(PullToRefreshBase<ScrollView> refreshView)
	{
		activity.loadProductList(1); // 重新请求产品信息
	}
}
