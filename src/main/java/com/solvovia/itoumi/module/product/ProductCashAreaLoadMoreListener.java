/*
 * On a pull-up, loads the next page while the page number in displayListInfo is below its total
 * page count. For example, page 2 of 5 requests page 3.
 */
package com.solvovia.itoumi.module.product;

import android.widget.Toast;

import com.solvovia.itoumi.widget.custom.refresh.OnLoadMoreListener;

class ProductCashAreaLoadMoreListener implements OnLoadMoreListener
{
	final ProductCashAreaActivity activity;

	ProductCashAreaLoadMoreListener(ProductCashAreaActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onLoadMore()
	{
		String currentPage = activity.displayListInfo.getPageNum();
		String totalPage = activity.displayListInfo.getTotalPage();

		if (Integer.valueOf(currentPage) < Integer.valueOf(totalPage))
		{
			int requestPage = Integer.valueOf(currentPage);
			requestPage++;
			activity.requestProductList(requestPage);
		}
		else
		{
			// On the last page no request runs, so this branch stops the loading indicator itself
			// after the "all shown" toast.
			Toast.makeText(activity, "已全部显示", Toast.LENGTH_SHORT).show();
			activity.refreshLayout.setLoading(false);
		}
	}
}
