/*
 * Validates the registration form and shows a dialog for the first failure only. The password is
 * checked first, then the code for being empty, then for being under six characters. When all
 * checks pass it records a CLICK register event and calls startRequest(2).
 */
package com.solvovia.itoumi.module.identify;

import android.text.TextUtils;
import android.view.View;

import cn.dranevex.itoumi.bean.EventStatus;

import com.solvovia.itoumi.tools.FormatUtils;
import com.solvovia.itoumi.tools.analytics.AnalyticsTracker;
import com.solvovia.itoumi.widget.AlertDialogBuilder;

/**
 * 注册提交
 */
class RegisterSubmitClickListener implements View.OnClickListener{
	final IdentifyRegisterActivity activity;

	RegisterSubmitClickListener(IdentifyRegisterActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// verifyCode is read from mobileInput and password from verifyCodeInput, both trimmed; the
		// checks below test these pairings.
		activity.verifyCode = activity.mobileInput.getText().toString().trim();
		activity.password = activity.verifyCodeInput.getText().toString().trim();

		AlertDialogBuilder alertBuilder = new AlertDialogBuilder(activity);
		alertBuilder.setPositiveButton("知道了", null);
		if(!FormatUtils.isValidPassword(activity.password)) {
			alertBuilder.setMessage("请输入6-18位，数字与字母组合的密码");
			alertBuilder.create().show();
		} else if (TextUtils.isEmpty(activity.verifyCode)) {
			alertBuilder.setMessage("验证码不能为空");
			alertBuilder.create().show();
		} else if (activity.verifyCode.length() < 6) {
			alertBuilder.setMessage("验证码位数错误");
			alertBuilder.create().show();
		} else {
			AnalyticsTracker.trackRegister(activity, EventStatus.CLICK);
			activity.startRequest(2);
		}
	}
}
