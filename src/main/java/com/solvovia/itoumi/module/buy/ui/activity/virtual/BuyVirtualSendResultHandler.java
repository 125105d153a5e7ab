/*
 * Handles the order reply of the recharge screen. Loading is dismissed, and if showErrorToast
 * handles msg.what, nothing more is done. Otherwise respCode "1" calls submitOrder, and other
 * codes show orderError's message, unless for "0" logoutOnSessionTimeout returns true.
 */
package com.solvovia.itoumi.module.buy.ui.activity.virtual;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.solvovia.itoumi.http.NetworkErrorHandler;

final class BuyVirtualSendResultHandler extends Handler {
	private final BuyVirtualActivity activity;

	BuyVirtualSendResultHandler(BuyVirtualActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.dismissLoading();
		if (NetworkErrorHandler.showErrorToast(activity, msg.what)) {
			return;
		}
		// The reply is read from orderError on the activity, not from msg.
		String respCode = activity.orderError.getRespCode().trim();
		switch (respCode) {
		case "1":
			activity.submitOrder();
			break;
		case "0":
			if (NetworkErrorHandler.logoutOnSessionTimeout(activity,
					activity.orderError)) {
				return;
			}
			Toast.makeText(activity, activity.orderError.getErrorMsg(),
					Toast.LENGTH_LONG).show();
			break;
		default:
			Toast.makeText(activity, activity.orderError.getErrorMsg(),
					Toast.LENGTH_LONG).show();
			break;
		}
	}

}
