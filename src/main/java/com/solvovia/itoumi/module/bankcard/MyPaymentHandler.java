/*
 * Handles the reply to the my-payment screen's request: it hides the loading indicator and returns
 * early when NetworkErrorHandler.showErrorToast handles msg.what.
 */
package com.solvovia.itoumi.module.bankcard;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.solvovia.itoumi.http.NetworkErrorHandler;

class MyPaymentHandler extends Handler {

	final BankcardMyPaymentActivity activity;

	MyPaymentHandler(BankcardMyPaymentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.dismissLoading();

		if (NetworkErrorHandler.showErrorToast(activity, msg.what))
			return;

		// Code "1" shows the bank list; "0" toasts the server message only if the session-timeout
		// check did not log out; other codes toast the message.
		String respCode = activity.errorBean.getRespCode().trim();
		if (respCode.equals("1")) {
			activity.showBankList();
		} else if (respCode.equals("0")) {
			if (!NetworkErrorHandler.logoutOnSessionTimeout(activity, activity.errorBean))
				Toast.makeText(activity, activity.errorBean.getErrorMsg(), Toast.LENGTH_LONG).show();
		} else {
			Toast.makeText(activity, activity.errorBean.getErrorMsg(), Toast.LENGTH_LONG).show();
		}
	}
}
