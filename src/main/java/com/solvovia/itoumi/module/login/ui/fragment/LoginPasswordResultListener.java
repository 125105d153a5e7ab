/*
 * Receives the login response for LoginPasswordFragment. A non-null body is stored as the
 * fragment's UserBean, and onLoginSuccess takes over. Errors become toasts, and onRequestEnd
 * dismisses the loading dialog shown on the login click.
 */
package com.solvovia.itoumi.module.login.ui.fragment;

import android.widget.Toast;

import cn.com.dravirex.net.smartapi.SmartApiListener;
import cn.com.prinoto.model.bean.base.BaseBean;
import cn.com.prinoto.model.bean.base.Header;
import cn.dranevex.itoumi.bean.EventStatus;

import com.solvovia.itoumi.R;
import com.solvovia.itoumi.bean_v2.UserBean;
import com.solvovia.itoumi.tools.analytics.AnalyticsTracker;

class LoginPasswordResultListener implements SmartApiListener
{
	final LoginPasswordFragment fragment;
	
	LoginPasswordResultListener(LoginPasswordFragment fragment)
	{
		this.fragment = fragment;
	}
	
	@Override
	public void onRequestEnd() {	
		fragment.dismissLoadingDialog();
	}

	@Override
	public boolean onServerFailure(Object errorResult) {
		if (errorResult != null) {
			// Server errors carry a BaseBean header, and its message is shown as returned.
			Header header = ((BaseBean) errorResult).getHeader();
			if (header != null) {
				
				// API返回错误消息
				Toast.makeText(fragment.mContext, header.getErrorMsg(), Toast.LENGTH_SHORT).show();
				
			} else if (fragment.isAdded()) {
				Toast.makeText(fragment.mContext, fragment.getResources().getString(R.string.error), Toast.LENGTH_SHORT).show();
			}			
			// A failure is tracked only when an error object came back, not for a null error.
			AnalyticsTracker.trackLogin(fragment.activity, EventStatus.FAIL);
		} else if (fragment.isAdded()) {
			Toast.makeText(fragment.mContext, fragment.getResources().getString(R.string.error), Toast.LENGTH_SHORT).show();
		}
		
		return false;
	}

	@Override
	public void onSuccess(Object result) {
		if (result == null) {
			return;
		}
		BaseBean baseBean = (BaseBean) result;
		
		if (baseBean != null) {
			// Overwrites the fragment's initial UserBean, setting it to null when the body is
			// missing.
			fragment.userBean = (UserBean) baseBean.getBody();
			if (fragment.userBean != null) {
				fragment.onLoginSuccess();
			} else if (fragment.isAdded()) {
				Toast.makeText(fragment.mContext, fragment.getResources().getString(R.string.NET_DATA_ERR), Toast.LENGTH_SHORT).show();
			}
		}
	}
}
