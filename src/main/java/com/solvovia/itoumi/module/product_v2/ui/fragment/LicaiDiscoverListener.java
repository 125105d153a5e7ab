/*
 * API callback for the discover-index request made from LicaiFragment_v2. It stores the body on
 * the Licai fragment's own discoverIndex, but the embedded smartFinanceFragment saves it and
 * rebuilds the UI. An empty body or a failure only shows a toast. Unlike DiscoverIndexListener,
 * the old index is not cleared first, and onRequestEnd only closes the loading dialog without
 * posting a handler message.
 */
package com.solvovia.itoumi.module.product_v2.ui.fragment;

import android.widget.Toast;

import cn.com.dravirex.net.smartapi.SmartApiListener;
import cn.com.prinoto.model.bean.base.BaseBean;
import cn.com.prinoto.model.bean.base.Header;

import com.solvovia.itoumi.R;
import com.solvovia.itoumi.bean_v3.DiscoverIndexBean_v1;

class LicaiDiscoverListener implements SmartApiListener {

	final LicaiFragment_v2 fragment;

	LicaiDiscoverListener(LicaiFragment_v2 fragment){
		this.fragment =fragment;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onSuccess(Object obj) {
		// A null body leaves discoverIndex null, which leads to the data-empty toast below.
		fragment.discoverIndex = (DiscoverIndexBean_v1) ((BaseBean) obj).getBody();
		if(fragment.discoverIndex != null){
			fragment.smartFinanceFragment.saveDiscoverIndex(fragment.discoverIndex);
			fragment.smartFinanceFragment.initUpdateUi();
		}else{
			Toast.makeText(fragment.mContext, fragment.getResources().getString(R.string.toast_data_empty), Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public boolean onServerFailure(Object obj) {
		// The error text comes from the response header when there is one; otherwise the generic
		// loading-fail string is shown.
		if(obj != null){
			Header header = ((BaseBean)obj).getHeader();
			if(header != null){
				Toast.makeText(fragment.mContext, header.getErrorMsg(), Toast.LENGTH_SHORT).show();
			}else{
				Toast.makeText(fragment.mContext, fragment.getResources().getString(R.string.toast_loading_fail), Toast.LENGTH_SHORT).show();
			}
		}else{
			Toast.makeText(fragment.mContext, fragment.getResources().getString(R.string.toast_loading_fail), Toast.LENGTH_SHORT).show();
		}
		return false;
	}

	@Override
	public void onRequestEnd() {
		fragment.dismissLoadingDialog();
	}

}
