/*
 * Handles the reply to a resend of the SMS code. If showErrorToast handles msg.what, nothing more
 * is done. Otherwise respCode "1" copies the new order fields into loginBean, and other codes show
 * bindError's message, unless for "0" logoutOnSessionTimeout returns true.
 */
package com.solvovia.itoumi.module.buy.ui.activity.virtual;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.solvovia.itoumi.http.NetworkErrorHandler;

final class BuyVirtualSmsBindHandler extends Handler {
	private final BuyVirtualSmsActivity activity;

	BuyVirtualSmsBindHandler(BuyVirtualSmsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (NetworkErrorHandler.showErrorToast(activity, msg.what)) {
			return;
		}
		String respCode = activity.bindError.getRespCode().trim();
		if (respCode.equals("1")) {
			// The next confirm request sends these fields, so after a resend it uses the task,
			// payment order, SMS flag and token from this reply instead of the old ones.
			activity.loginBean.setTaskBizNO(activity.paymentOrderBean.getTaskBizNo());
			activity.loginBean.setTaskCode(activity.paymentOrderBean.getTaskCode());
			activity.loginBean.setPaymentOrderNo(activity.paymentOrderBean.getPaymentOrderNo());
			activity.loginBean.setSmsFlag(activity.paymentOrderBean.getSmsFlag());
			activity.loginBean.setTokenCd(activity.paymentOrderBean.getTokenCd());

		} else if (respCode.equals("0")) {
			if (NetworkErrorHandler.logoutOnSessionTimeout(activity, activity.bindError)) {
				return;
			}
			Toast.makeText(activity, activity.bindError.getErrorMsg(), Toast.LENGTH_LONG).show();
		} else {
			Toast.makeText(activity, activity.bindError.getErrorMsg(), Toast.LENGTH_LONG).show();
		}
	}

}
