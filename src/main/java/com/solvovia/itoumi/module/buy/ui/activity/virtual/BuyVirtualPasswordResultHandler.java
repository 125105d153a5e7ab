/*
 * Handles the reply to the password screen's submit request. Loading is dismissed first, and if
 * showErrorToast handles msg.what, nothing more is done. Otherwise respCode "1" calls
 * onOrderCreated, and other codes show errorBean's message, unless for "0" logoutOnSessionTimeout
 * returns true.
 */
package com.solvovia.itoumi.module.buy.ui.activity.virtual;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.solvovia.itoumi.http.NetworkErrorHandler;

final class BuyVirtualPasswordResultHandler extends Handler {

	private final BuyVirtualPasswordActivity activity;
	BuyVirtualPasswordResultHandler(BuyVirtualPasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.dismissLoading();
		if (NetworkErrorHandler.showErrorToast(activity, msg.what)) {
			return;
		}
		// The reply is read from errorBean on the activity, not from the message.
		String respCode = activity.errorBean.getRespCode().trim();
		if (respCode.equals("1")) {
			activity.onOrderCreated();
		} else if (respCode.equals("0")) {
			if (NetworkErrorHandler.logoutOnSessionTimeout(activity, activity.errorBean)) {
				return;
			}
			Toast.makeText(activity, activity.errorBean.getErrorMsg(), Toast.LENGTH_LONG).show();
		} else {
			Toast.makeText(activity, activity.errorBean.getErrorMsg(), Toast.LENGTH_LONG).show();
		}
	}

}
