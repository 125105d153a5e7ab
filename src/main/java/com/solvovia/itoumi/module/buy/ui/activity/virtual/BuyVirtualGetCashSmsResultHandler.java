/*
 * Handles the withdraw reply of the cash SMS screen. If showErrorToast handles msg.what, nothing
 * more is done. Otherwise respCode "1" calls onWithdrawSuccess, and other codes show
 * withdrawErrorBean's message, unless for "0" logoutOnSessionTimeout returns true.
 */
package com.solvovia.itoumi.module.buy.ui.activity.virtual;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.solvovia.itoumi.http.NetworkErrorHandler;

final class BuyVirtualGetCashSmsResultHandler extends Handler {

	private final BuyVirtualGetCashSmsActivity activity;

	BuyVirtualGetCashSmsResultHandler(BuyVirtualGetCashSmsActivity buyVirtualGetCashSmsActivity) {
		this.activity = buyVirtualGetCashSmsActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		// Loading is dismissed before any check, so it also closes on error replies.
		activity.dismissLoading();
		if (NetworkErrorHandler.showErrorToast(activity, msg.what)) {
			return;
		}
		String respCode = activity.withdrawErrorBean.getRespCode().trim();
		if (respCode.equals("1")) {
			activity.onWithdrawSuccess();
		} else if (respCode.equals("0")) {
			if (NetworkErrorHandler.logoutOnSessionTimeout(activity, activity.withdrawErrorBean)) {
				return;
			}
			Toast.makeText(activity, activity.withdrawErrorBean.getErrorMsg(), Toast.LENGTH_LONG).show();
		} else {
			Toast.makeText(activity, activity.withdrawErrorBean.getErrorMsg(), Toast.LENGTH_LONG).show();
		}
	}

}
