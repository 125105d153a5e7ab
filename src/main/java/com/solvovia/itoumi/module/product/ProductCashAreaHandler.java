/*
 * Handles the cash area activity's server reply. It hides the loading view and, unless
 * NetworkErrorHandler already toasted a network error for msg.what, branches on the trimmed
 * response code. "1" saves the returned sort and filter, updates the labels and reloads page 1.
 * Other codes toast the server message, though "0" may log out on session timeout instead.
 */
package com.solvovia.itoumi.module.product;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.solvovia.itoumi.http.NetworkErrorHandler;

class ProductCashAreaHandler extends Handler
{
	final ProductCashAreaActivity activity;

	ProductCashAreaHandler(ProductCashAreaActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg)
	{
		activity.loadingLayout.setVisibility(View.GONE);

		if (!NetworkErrorHandler.showErrorToast(activity, msg.what))
		{
			switch (activity.headerError.getRespCode().trim())
			{
			case "1": // 请求成功
				activity.saveSortAndFilter(activity.headerInfo.getJson());
				activity.updateFilterLabels();
				// Emptied first so page 1 replaces the old list instead of adding to it.
				activity.productListInfo.getProductCashInfoList().clear();
				activity.requestProductList(1);
				break;

			case "0":
				if (!NetworkErrorHandler.logoutOnSessionTimeout(activity, activity.headerError))
				{
					Toast.makeText(activity, activity.headerError.getErrorMsg(), Toast.LENGTH_LONG).show();
				}
				break;

			default:
				Toast.makeText(activity, activity.headerError.getErrorMsg(), Toast.LENGTH_LONG).show();
				break;
			}
		}
	}
}
