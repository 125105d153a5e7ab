/*
 * API callback for the invest-group fragment's recommendation request. A non-null body is stored
 * as recommendGroup and bound to the views, while a null body shows the loading-fail toast. A
 * server failure toasts the header's message or the generic text, then switches to the
 * request-error view, where ErrorRetryListener can reload.
 */
package com.solvovia.itoumi.module.product_v2.ui.fragment;

import android.widget.Toast;

import cn.com.dravirex.net.smartapi.SmartApiListener;
import cn.com.prinoto.model.bean.base.BaseBean;
import cn.com.prinoto.model.bean.base.Header;
import cn.com.taldelio.view.ErrorView;

import com.solvovia.itoumi.R;
import com.solvovia.itoumi.bean_v3.RecommendGroupBean;

class RecommendGroupListener implements SmartApiListener {
	final InvestGroupFragment fragment;

	RecommendGroupListener(InvestGroupFragment fragment) {
		this.fragment = fragment;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onSuccess(Object obj) {
		// Fragment.getResources throws IllegalStateException once the fragment is detached, so
		// this check must come before any toast or binding.
		if(!fragment.isAdded())
			return;

		if(obj != null){
			BaseBean baseBean = (BaseBean) obj;
			if(baseBean != null){
				fragment.recommendGroup = (RecommendGroupBean) baseBean.getBody();
				if(fragment.recommendGroup != null){
					fragment.bindRecommend(fragment.recommendGroup);
				}else{
					Toast.makeText(fragment.mContext, fragment.getResources().getString(R.string.toast_loading_fail), Toast.LENGTH_SHORT).show();
				}
			}

		}
	}

	@Override
	public boolean onServerFailure(Object obj) {
		if(!fragment.isAdded())
			return false;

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

		fragment.showErrorView(ErrorView.ErrorType.RequsetError);
		return false;
	}

	@Override
	public void onRequestEnd() {
		// The loading dialog is closed even after the fragment is detached; only the 1001 message
		// posted after 500 ms is skipped.
		fragment.dismissLoadingDialog();
		if(fragment.isAdded())
			fragment.mHandler.sendEmptyMessageDelayed(1001, 500);
	}
}
