/*
 * Handles the reply to the send-code request of the cash SMS screen. If showErrorToast handles
 * msg.what, nothing more is done. Otherwise respCode "1" calls onSendCodeResult, and other codes
 * show the bean's error message, unless for "0" logoutOnSessionTimeout returns true.
 */
package com.solvovia.itoumi.module.buy.ui.activity.virtual;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.solvovia.itoumi.http.NetworkErrorHandler;

final class BuyVirtualGetCashSmsPayHandler extends Handler {

	private final BuyVirtualGetCashSmsActivity activity;
	BuyVirtualGetCashSmsPayHandler(BuyVirtualGetCashSmsActivity buyVirtualGetCashSmsActivity) {
		this.activity = buyVirtualGetCashSmsActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		// No loading view is dismissed here, unlike the withdraw reply handler.
		if (NetworkErrorHandler.showErrorToast(activity, msg.what)) {
			return;
		}
		String respCode = activity.sendCodeErrorBean.getRespCode().trim();
		if (respCode.equals("1")) {
			activity.onSendCodeResult();
		} else if (respCode.equals("0")) {
			if (NetworkErrorHandler.logoutOnSessionTimeout(activity, activity.sendCodeErrorBean)) {
				return;
			}
			Toast.makeText(activity, activity.sendCodeErrorBean.getErrorMsg(), Toast.LENGTH_LONG).show();
		} else {
			Toast.makeText(activity, activity.sendCodeErrorBean.getErrorMsg(), Toast.LENGTH_LONG).show();
		}
	}

}
