/*
 * Handles the result of a request whose success body is a UserIsrealnameauthBean, working directly
 * on fields of the owning LoginPasswordFragment. When the request ends, the fragment's loading
 * dialog is dismissed. On success with a body it opens IdentifyFindActivity with the fragment's
 * activity, mobile, the bean and where; otherwise it shows a toast. Server failures show the
 * header's error message, or a network-exception message when there is no error object or no
 * header.
 */
package com.solvovia.itoumi.module.login.ui.fragment;

import android.widget.Toast;

import cn.com.dravirex.net.smartapi.SmartApiListener;
import cn.com.prinoto.model.bean.base.BaseBean;
import cn.com.prinoto.model.bean.base.Header;

import com.solvovia.itoumi.R;
import com.solvovia.itoumi.bean_v2.UserIsrealnameauthBean;
import com.solvovia.itoumi.module.identify.IdentifyFindActivity;

class LoginPasswordAuthListener implements SmartApiListener {
	final LoginPasswordFragment fragment;

	LoginPasswordAuthListener(LoginPasswordFragment loginPasswordFragment) {
		fragment = loginPasswordFragment;
	}

	@Override
	public void onRequestEnd() {
		fragment.dismissLoadingDialog();
	}

	@Override
	public void onSuccess(Object response) {
		if (response != null) {
			BaseBean baseBean = (BaseBean) response;
			if (baseBean != null) {
				// The body is stored on the fragment before it is checked, so a null body also
				// overwrites any bean stored there earlier.
				fragment.realnameAuthBean = (UserIsrealnameauthBean) baseBean.getBody();

				if (fragment.realnameAuthBean != null) {
					IdentifyFindActivity.start(fragment.activity, fragment.mobile, fragment.realnameAuthBean, fragment.where);
				} else if (fragment.isAdded()) {
					Toast.makeText(fragment.mContext, fragment.getResources().getString(R.string.service_exception),
							Toast.LENGTH_SHORT).show();
				}
			}

		}
	}

	@Override
	public boolean onServerFailure(Object objError) {
		if (objError != null) {
			Header error = ((BaseBean) objError).getHeader();
			if (error != null) {
				Toast.makeText(fragment.mContext, error.getErrorMsg(), Toast.LENGTH_SHORT).show();
			} else if (fragment.isAdded()) {
				Toast.makeText(fragment.mContext, fragment.getResources().getString(R.string.network_exception),
						Toast.LENGTH_SHORT).show();
			}
		} else if (fragment.isAdded()) {
			Toast.makeText(fragment.mContext, fragment.getResources().getString(R.string.network_exception),
					Toast.LENGTH_SHORT).show();
		}
		return false;
	}
}
