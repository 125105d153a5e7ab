/*
 * Handles the confirm reply of the SMS screen. Loading is dismissed, and if showErrorToast handles
 * msg.what, nothing more is done. Otherwise respCode "1" calls onPaySuccess, and other codes show
 * confirmError's message, unless for "0" logoutOnSessionTimeout returns true.
 */
package com.solvovia.itoumi.module.buy.ui.activity.virtual;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.solvovia.itoumi.http.NetworkErrorHandler;

final class BuyVirtualSmsSubmitHandler extends Handler {
	private final BuyVirtualSmsActivity activity;

	BuyVirtualSmsSubmitHandler(BuyVirtualSmsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.dismissLoading();
		if (NetworkErrorHandler.showErrorToast(activity, msg.what)) {
			return;
		}
		// The reply is read from confirmError, the bean confirmCallback was built with.
		String respCode = activity.confirmError.getRespCode().trim();
		if (respCode.equals("1")) {
			activity.onPaySuccess();
		} else if (respCode.equals("0")) {
			if (NetworkErrorHandler.logoutOnSessionTimeout(activity,
					activity.confirmError)) {
				return;
			}
			Toast.makeText(activity, activity.confirmError.getErrorMsg(),
					Toast.LENGTH_LONG).show();
		} else {
			Toast.makeText(activity, activity.confirmError.getErrorMsg(),
					Toast.LENGTH_LONG).show();
		}
	}

}
