/*
 * API callback for the smart-finance fragment's discover-index request. On success it stores the
 * response body as the fragment's discoverIndex, persists it, then rebuilds the UI. An empty body
 * or a server failure shows a toast instead. onRequestEnd closes the loading dialog and posts
 * message 1001 to the fragment's handler.
 */
package com.solvovia.itoumi.module.product_v2.ui.fragment;

import android.widget.Toast;

import cn.com.dravirex.net.smartapi.SmartApiListener;
import cn.com.prinoto.model.bean.base.BaseBean;
import cn.com.prinoto.model.bean.base.Header;

import com.solvovia.itoumi.R;
import com.solvovia.itoumi.bean_v3.DiscoverIndexBean_v1;

class DiscoverIndexListener implements SmartApiListener {

	final SmartFinanceFragment_V2 fragment;

	DiscoverIndexListener(SmartFinanceFragment_V2 fragment){
		this.fragment =fragment;
	}

	@Override
	public void onSuccess(Object obj) {
		// Clearing the field first means a failed cast leaves discoverIndex null instead of
		// holding the previous index.
		fragment.discoverIndex = null;
		fragment.discoverIndex = (DiscoverIndexBean_v1) ((BaseBean) obj).getBody();
		if(fragment.discoverIndex != null){
			fragment.saveDiscoverIndex(fragment.discoverIndex);
			fragment.initUpdateUi();
		}else{
			Toast.makeText(fragment.mContext, fragment.getResources().getString(R.string.toast_data_empty), Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public boolean onServerFailure(Object obj) {
		// Uses the server header's error message when there is one. A null response or a null
		// header falls back to the generic loading-fail text.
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
		// PullRefreshListener posts the same 1001 message, with a delay, when a refresh finds no
		// network.
		fragment.mHandler.sendEmptyMessage(1001);
	}
}
