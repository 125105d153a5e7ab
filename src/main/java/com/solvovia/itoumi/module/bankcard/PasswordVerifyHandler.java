/*
 * Handles the reply to a password check: hides the loading indicator, returns early when
 * NetworkErrorHandler.showErrorToast handles msg.what, then branches on the shared error bean's
 * response code.
 */
package com.solvovia.itoumi.module.bankcard;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.solvovia.itoumi.http.NetworkErrorHandler;
import com.solvovia.itoumi.tools.UserSession;

class PasswordVerifyHandler extends Handler {

	final BankcardPasswordVerifyActivity activity;

	PasswordVerifyHandler(BankcardPasswordVerifyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.dismissLoading();

		if (NetworkErrorHandler.showErrorToast(activity, msg.what))
			return;

		String respCode = activity.errorBean.getRespCode().trim();
		if (respCode.equals("1")) {

			// On "1" the activity's user bean is saved as the current user, the SMS code screen
			// opens with the selected bank, and this screen finishes.
			UserSession.setCurrentUser(activity, activity.userBean);

			BankcardGetSmsVerifyCodeActivity.start(activity, activity.selectedBank, activity.from);
			activity.finish();

		} else if (respCode.equals("0")) {
			if (!NetworkErrorHandler.logoutOnSessionTimeout(activity, activity.errorBean))
				Toast.makeText(activity, activity.errorBean.getErrorMsg(), Toast.LENGTH_LONG).show();
		} else {
			Toast.makeText(activity, activity.errorBean.getErrorMsg(), Toast.LENGTH_LONG).show();
		}
	}
}
