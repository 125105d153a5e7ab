/*
 * Checks the typed password when clicked. It hides the keyboard, then either shows a dialog for an
 * empty or too-short password or calls the activity's verifyPassword.
 */
package com.solvovia.itoumi.module.other;

import android.text.TextUtils;
import android.view.View;

import com.solvovia.itoumi.tools.KeyboardUtils;
import com.solvovia.itoumi.widget.AlertDialogBuilder;

class CheckIdentityPasswordListener implements View.OnClickListener {

	final WebPageCheckIdentityActivity activity;

	CheckIdentityPasswordListener(WebPageCheckIdentityActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		KeyboardUtils.hideKeyboard(activity);
		String password = activity.passwordInput.getText().toString();
		// The dialog is built on every click but only shown when the input is rejected, with a
		// button that just dismisses it.
		AlertDialogBuilder dialog = new AlertDialogBuilder(activity);
		dialog.setPositiveButton("知道了", null);
		if (TextUtils.isEmpty(password)) {
			dialog.setMessage("登录密码不能为空");
			dialog.create().show();
		} else if (password.length() < 6) {
			dialog.setMessage("登录密码位数过低");
			dialog.create().show();
		} else {
			activity.verifyPassword();
		}
	}

}
