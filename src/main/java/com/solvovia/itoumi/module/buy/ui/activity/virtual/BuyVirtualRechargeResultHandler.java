/*
 * Handles the recharge index reply of the recharge screen. Loading is dismissed, and if
 * showErrorToast handles msg.what, nothing more is done. Otherwise respCode "1" calls
 * updateAmountLimits, and other codes show indexError's message, unless for "0"
 * logoutOnSessionTimeout returns true.
 */
package com.solvovia.itoumi.module.buy.ui.activity.virtual;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.solvovia.itoumi.http.NetworkErrorHandler;

final class BuyVirtualRechargeResultHandler extends Handler {
	private final BuyVirtualActivity activity;

	BuyVirtualRechargeResultHandler(BuyVirtualActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.dismissLoading();
		if (NetworkErrorHandler.showErrorToast(activity, msg.what)) {
			return;
		}
		String respCode = activity.indexError.getRespCode().trim();
		switch (respCode) {
		case "1":
			activity.updateAmountLimits();
			break;
		case "0":
			// Returning here skips the toast, since the session case has been handled.
			if (NetworkErrorHandler.logoutOnSessionTimeout(activity,
					activity.indexError)) {
				return;
			}
			Toast.makeText(activity, activity.indexError.getErrorMsg(),
					Toast.LENGTH_LONG).show();
			break;
		default:
			Toast.makeText(activity, activity.indexError.getErrorMsg(),
					Toast.LENGTH_LONG).show();
			break;
		}
	}

}
