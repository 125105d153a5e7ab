/*
 * Handles the result of the voucher request on IdentifyBuyZeroPlusActivity. It always hides the
 * loading indicator, then reads voucherErrorBean only when showErrorToast returns false for
 * msg.what. A trimmed code of "1" refreshes the voucher view. A code of "0" hides the three
 * voucher views unless logoutOnSessionTimeout returns true, and any other code hides them.
 */
package com.solvovia.itoumi.module.identify;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.solvovia.itoumi.http.NetworkErrorHandler;

/**
 * 票据请求结果处理
 */
class BuyZeroPlusHandler extends Handler {
	final IdentifyBuyZeroPlusActivity activity;

	BuyZeroPlusHandler(IdentifyBuyZeroPlusActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.dismissLoading();

		if (!NetworkErrorHandler.showErrorToast(activity, msg.what)) {
			String respCode = activity.voucherErrorBean.getRespCode().trim();
			if (respCode.equals("1")) {
				activity.updateVoucherView();
			} else if (respCode.equals("0")) {
				if (!NetworkErrorHandler.logoutOnSessionTimeout(activity, activity.voucherErrorBean)){
					activity.voucherLayout.setVisibility(View.GONE);
					activity.voucherTipText.setVisibility(View.GONE);
					activity.voucherArrowText.setVisibility(View.GONE);
				}
			} else {
				activity.voucherLayout.setVisibility(View.GONE);
				activity.voucherTipText.setVisibility(View.GONE);
				activity.voucherArrowText.setVisibility(View.GONE);
			}

		}
	}
}
