/*
 * Handles the order reply for BuyDailyPasswordActivity, read from its orderError bean. Loading is
 * dismissed first, and a true return from showErrorToast ends handling. Code "1" calls
 * onPayConfirmed; other codes show the error message, except where noted below.
 */
package com.solvovia.itoumi.module.buy.ui.activity.daily;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.solvovia.itoumi.http.NetworkErrorHandler;
import com.solvovia.itoumi.module.buy.ui.activity.BuyChangeBankPhoneActivity;

class BuyPasswordResultHandler extends Handler {
	final BuyDailyPasswordActivity activity;

	BuyPasswordResultHandler(BuyDailyPasswordActivity activity) {
		this.activity = activity;
	}

	public void handleMessage(Message msg) {
		activity.dismissLoading();
		if (NetworkErrorHandler.showErrorToast(activity, msg.what)) {
			return;
		}
		String respCode = activity.orderError.getRespCode().trim();
		if (respCode.equals("1")) {
			activity.onPayConfirmed();
		} else if (respCode.equals("0")) {
			// When logoutOnSessionTimeout handles the reply, nothing more is shown.
			if (!NetworkErrorHandler.logoutOnSessionTimeout(activity,
					activity.orderError)) {//如果session超时，则友好提示
				String errorCode = activity.orderError.getErrorCode();
				// Error code "0004" passes the password, buyInfo and bankCard to
				// BuyChangeBankPhoneActivity and closes this screen.
				if ("0004".equals(errorCode)) {
					// Reads the untrimmed input, unlike the trimmed copy held in prodType.
					String password = activity.passwordInput.getText()
							.toString();
					BuyChangeBankPhoneActivity.start(activity, password,
							activity.buyInfo, activity.bankCard);
					activity.finish();
				} else {
					Toast.makeText(activity, activity.orderError.getErrorMsg(),
							Toast.LENGTH_LONG).show();
				}
			}
		} else {
			Toast.makeText(activity, activity.orderError.getErrorMsg(),
					Toast.LENGTH_LONG).show();
		}
	}
}
