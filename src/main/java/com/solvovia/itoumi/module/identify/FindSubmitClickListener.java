/*
 * Validates the reset form in a fixed order and shows a dialog for the first failure only. It
 * checks the code for being empty or under six characters, then the ID number for being empty or
 * badly formatted, then the password for being empty or invalid. The two ID checks apply only when
 * isIdCardRequired returns true. Fields are read as stored into verifyCode, password and token.
 * When every check passes, startRequest(2) runs and no dialog is shown.
 */
package com.solvovia.itoumi.module.identify;

import android.text.TextUtils;
import android.view.View;

import com.solvovia.itoumi.tools.FormatUtils;
import com.solvovia.itoumi.widget.AlertDialogBuilder;

class FindSubmitClickListener implements View.OnClickListener{
	final IdentifyFindActivity activity;

	FindSubmitClickListener(IdentifyFindActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The field-to-variable pairing here is what the checks below test: verifyCode from
		// newPasswordInput, password from confirmPasswordInput, token from documentNoInput.
		activity.verifyCode = activity.newPasswordInput.getText().toString();
		activity.password = activity.confirmPasswordInput.getText().toString();
		activity.token = activity.documentNoInput.getText().toString();

		AlertDialogBuilder alertBuilder = new AlertDialogBuilder(activity);
		alertBuilder.setPositiveButton("知道了", null);
		if (TextUtils.isEmpty(activity.verifyCode)) {
			alertBuilder.setMessage("请输入验证码");
			alertBuilder.create().show();

		} else if (activity.verifyCode.length() < 6) {
			alertBuilder.setMessage("验证码位数错误");
			alertBuilder.create().show();

		} else if (TextUtils.isEmpty(activity.token) && activity.isIdCardRequired()) {
			alertBuilder.setMessage("请输入身份证号码");
			alertBuilder.create().show();

		} else if (!FormatUtils.isValidIdCard(activity.token) && activity.isIdCardRequired()) {
			alertBuilder.setMessage("身份证号码格式有误，请重新输入");
			alertBuilder.create().show();

		} else if (TextUtils.isEmpty(activity.password)) {
			alertBuilder.setMessage("请设置登录密码");
			alertBuilder.create().show();

		} else if (!FormatUtils.isValidPassword(activity.password)) {
			alertBuilder.setMessage("请输入6-18位，数字与字母组合的密码");
			alertBuilder.create().show();

		} else {
			activity.startRequest(2);
		}
	}
}
