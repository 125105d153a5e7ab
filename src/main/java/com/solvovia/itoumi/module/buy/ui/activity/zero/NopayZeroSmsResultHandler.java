/*
 * Handles the payment order reply on the no-pay zero SMS screen, using paymentOrderError and
 * paymentOrderResult, which must be set before the message arrives. On "1" it copies the task
 * numbers, payment order number, SMS flag and token into the activity's paymentOrder. On "0"
 * logoutOnSessionTimeout gets the first chance, and otherwise the server message is shown.
 */
package com.solvovia.itoumi.module.buy.ui.activity.zero;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.solvovia.itoumi.http.NetworkErrorHandler;

class NopayZeroSmsResultHandler extends Handler {
	final BuyNopayZeroSmsActivity activity;
	NopayZeroSmsResultHandler(BuyNopayZeroSmsActivity activity) {
		this.activity = activity;
	}
	/*
	 * (non-Javadoc)
	 * 
	 * @see android.os.Handler#handleMessage(android.os.Message)
	 */
	@Override
	public void handleMessage(Message msg) {
		if (!NetworkErrorHandler.showErrorToast(activity, msg.what)) {
			String respCode = activity.paymentOrderError.getRespCode().trim();
			if (respCode.equals("1")) {
				// No path of this handler closes a loading dialog, and nothing is shown on
				// success.
				activity.paymentOrder.setTaskBizNo(activity.paymentOrderResult.getTaskBizNo());
				activity.paymentOrder.setTaskCode(activity.paymentOrderResult.getTaskCode());
				activity.paymentOrder.setPaymentOrderNo(activity.paymentOrderResult.getPaymentOrderNo());
				activity.paymentOrder.setSmsFlag(activity.paymentOrderResult.getSmsFlag());
				activity.paymentOrder.setTokenCd(activity.paymentOrderResult.getTokenCd());
			} else if (respCode.equals("0")) {
				// 登录过期或无效的登录
				if (!NetworkErrorHandler.logoutOnSessionTimeout(activity,
						activity.paymentOrderError)) {
					Toast.makeText(activity, activity.paymentOrderError.getErrorMsg(),
							Toast.LENGTH_LONG).show();
				}
			} else {
				Toast.makeText(activity, activity.paymentOrderError.getErrorMsg(), Toast.LENGTH_LONG)
						.show();
			}
		}
	}
}
