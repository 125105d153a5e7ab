/*
 * Handles the password check reply for BuyDailyGetCashPasswordActivity, read from its userError
 * bean. Loading is dismissed first, and a true return from showErrorToast ends handling. Code "1"
 * goes on to loadAccountInfo, code "0" shows the error unless logoutOnSessionTimeout handled it,
 * and any other code shows the error message.
 */
package com.solvovia.itoumi.module.buy.ui.activity.daily;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.solvovia.itoumi.http.NetworkErrorHandler;

class PasswordVerifyHandler extends Handler {
	final BuyDailyGetCashPasswordActivity activity;

	PasswordVerifyHandler(BuyDailyGetCashPasswordActivity activity) {
		this.activity = activity;
	}

	public void handleMessage(Message msg) {
		activity.dismissLoading();
		if (NetworkErrorHandler.showErrorToast(activity, msg.what)) {
			return;
		}
		// 请求成功
		String respCode = activity.userError.getRespCode().trim();
		if (respCode.equals("1")) {
			activity.loadAccountInfo();
		} else if (respCode.equals("0")) {// 接口异常
			activity.dismissLoading();
			if (!NetworkErrorHandler.logoutOnSessionTimeout(activity,
					activity.userError)) {//如果session超时，则友好提示
				Toast.makeText(activity, activity.userError.getErrorMsg(),
						Toast.LENGTH_LONG).show();
			}
		} else {
			activity.dismissLoading();
			Toast.makeText(activity, activity.userError.getErrorMsg(),
					Toast.LENGTH_LONG).show();
		}

	}
}
