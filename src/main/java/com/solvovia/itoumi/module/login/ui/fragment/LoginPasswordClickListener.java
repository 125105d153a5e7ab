/*
 * Handles clicks on LoginPasswordFragment's views, dispatching on view id. The code button starts
 * a real-name check whose answer goes to the fragment's sendCodeListener. The login button
 * validates input and sends the login request to loginListener, which then calls back into the
 * fragment.
 */
package com.solvovia.itoumi.module.login.ui.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import cn.dranevex.itoumi.bean.EventStatus;

import com.solvovia.itoumi.R;
import com.solvovia.itoumi.api.ServerRequests;
import com.solvovia.itoumi.tools.FormatUtils;
import com.solvovia.itoumi.tools.KeyboardUtils;
import com.solvovia.itoumi.tools.NetworkUtils;
import com.solvovia.itoumi.tools.analytics.AnalyticsTracker;
import com.solvovia.itoumi.widget.AlertDialogBuilder;

class LoginPasswordClickListener implements View.OnClickListener
{
	final LoginPasswordFragment fragment;
	
	LoginPasswordClickListener(LoginPasswordFragment fragment)
	{
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.sendCodeButton:
			
			// 检查是否为实名认证的用户
			ServerRequests.checkRealNameAuth(fragment.activity, fragment.mobile,  fragment.sendCodeListener);
			break;
		case R.id.rootLayout:
			KeyboardUtils.hideKeyboard(fragment.activity);
			break;

		case R.id.loginButton:
			KeyboardUtils.hideKeyboard(fragment.activity);
			// Stored on the fragment after trimming, so the request sends it without surrounding
			// spaces.
			fragment.password = fragment.passwordInput.getText().toString().trim();
			
			AlertDialogBuilder builder = new AlertDialogBuilder(fragment.activity);
			builder.setPositiveButton("知道了", null);
			
			// mobile comes from the intent, not from an input on this page.
			if (TextUtils.isEmpty(fragment.mobile)) {
				builder.setMessage("手机号不能为空");
				builder.create().show();
			} else if (!FormatUtils.isValidPassword(fragment.password)) {
				builder.setMessage("请输入6-18位，数字与字母组合的密码");
				builder.create().show();
			} else {
				// The click is tracked before the network check, so it is counted even when no
				// request is sent.
				AnalyticsTracker.trackLogin(fragment.activity, EventStatus.CLICK);
				if (NetworkUtils.isNetworkAvailable(fragment.activity)) {
					// Dismissed again by LoginPasswordResultListener.onRequestEnd.
					fragment.showLoadingDialog();
					ServerRequests.login(fragment.activity, fragment.mobile, fragment.password, fragment.loginListener);
				} else {
					Toast.makeText(fragment.mContext, fragment.mContext.getResources().getString(R.string.no_network_tip), Toast.LENGTH_SHORT).show();
				};
			}
			break;
		}							
	}
}
