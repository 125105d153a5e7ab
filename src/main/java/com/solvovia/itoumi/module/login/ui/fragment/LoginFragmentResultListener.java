/*
 * Receives the server's answer to LoginFragment's mobile-number check and picks the next screen
 * from it, using the fragment's mobile, where and registOrLoginUrlBean. onRequestEnd dismisses the
 * loading dialog shown by LoginFragment.login.
 */
package com.solvovia.itoumi.module.login.ui.fragment;

import android.widget.Toast;

import cn.com.dravirex.net.smartapi.SmartApiListener;
import cn.com.prinoto.model.bean.base.BaseBean;
import cn.com.prinoto.model.bean.base.Header;

import com.solvovia.itoumi.Navigator;
import com.solvovia.itoumi.R;
import com.solvovia.itoumi.bean_v2.GetMobileBean;
import com.solvovia.itoumi.module.center.ui.fragment.AssetManagementFragment_V3;
import com.solvovia.itoumi.module.identify.IdentifyRegisterActivity;

class LoginFragmentResultListener implements SmartApiListener
{
	final LoginFragment fragment;
	
	LoginFragmentResultListener(LoginFragment fragment)
	{
		this.fragment = fragment;
	}
	
	@Override
	public void onRequestEnd() {
		fragment.dismissLoadingDialog();
	}

	@Override
	public boolean onServerFailure(Object errorResult) {
		// Nothing is shown once the fragment is detached, because getResources needs an attached
		// fragment.
		if (fragment.isAdded()) {
			if (errorResult != null) {
				
				// 显示接口返回的错误信息
				Header header = ((BaseBean) errorResult).getHeader();
				if (header != null) {
					Toast.makeText(fragment.mContext, header.getErrorMsg(), Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(fragment.mContext, fragment.getResources().getString(R.string.error), Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(fragment.mContext, fragment.getResources().getString(R.string.error), Toast.LENGTH_SHORT).show();
			}
		}
		return false;
	}

	@Override
	public void onSuccess(Object result) {
		if (fragment.isAdded()) {
			if (result == null) {
				return;
			}

			// The result is treated as a BaseBean whose body is a GetMobileBean; any other type
			// would throw ClassCastException.
			BaseBean baseBean = (BaseBean) result;
			if (baseBean != null) {

				// 手机号码的校验结果
				GetMobileBean entity = (GetMobileBean) baseBean.getBody();
				if (entity != null) {
					String validated = entity.getValidated();
					// Set for both outcomes, before either page is opened.
					AssetManagementFragment_V3.needLoadData = true;
					// Only the exact string true opens IdentifyRegisterActivity; null or any other
					// value falls through to the password page.
					if ("true".equals(validated)) {
						IdentifyRegisterActivity.start(fragment.activity, fragment.mobile, fragment.where, fragment.registOrLoginUrlBean);
					} else {
						// 后台返回校验失败则  显示密码输入界面
						Navigator.startLoginPassword(fragment.activity, fragment.mobile, fragment.where, fragment.registOrLoginUrlBean);
					}
				} else {
					// A missing body shows a data-error toast and keeps the user on this page.
					Toast.makeText(fragment.mContext, fragment.getResources().getString(R.string.NET_DATA_ERR), Toast.LENGTH_SHORT).show();
				}
			}
		}
	}
}
