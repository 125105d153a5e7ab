/*
 * Handles the voucher reply on the zero-plus buy screen. It closes the loading dialog and passes
 * msg.what to the shared network check. A "1" respCode then calls refreshVoucherInfo, and other
 * codes hide the voucher panel, the used-amount text and the hint.
 */
package com.solvovia.itoumi.module.buy.ui.activity.zero;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.solvovia.itoumi.http.NetworkErrorHandler;

class ZeroPlusHandler extends Handler {
	final BuyZeroPlusActivity activity;
	ZeroPlusHandler(BuyZeroPlusActivity activity) {
		this.activity = activity;
	}
	/*
	 * (non-Javadoc)
	 * 
	 * @see android.os.Handler#handleMessage(android.os.Message)
	 */
	@Override
	public void handleMessage(Message msg) {
		activity.dismissLoadingDialog();
		if (!NetworkErrorHandler.showErrorToast(activity, msg.what)) {

			String respCode = activity.voucherError.getRespCode().trim();
			if (respCode.equals("1")) {
				activity.refreshVoucherInfo();
			} else if (respCode.equals("0")) {
				// When logoutOnSessionTimeout returns true, the voucher views are left untouched;
				// they are hidden only when it returns false.
				if (!NetworkErrorHandler.logoutOnSessionTimeout(
						activity, activity.voucherError)) {
					activity.voucherPanel.setVisibility(View.GONE);
					activity.voucherUsedText.setVisibility(View.GONE);
					activity.voucherHint.setVisibility(View.GONE);
				}
			} else {
				activity.voucherPanel.setVisibility(View.GONE);
				activity.voucherUsedText.setVisibility(View.GONE);
				activity.voucherHint.setVisibility(View.GONE);
			}
		}
	}
}
