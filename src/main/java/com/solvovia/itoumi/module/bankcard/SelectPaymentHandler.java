/*
 * Handles the reply to the select-payment screen's card list request, hiding the loading indicator
 * and filling the list view on success.
 */
package com.solvovia.itoumi.module.bankcard;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.solvovia.itoumi.adapter.BankCardSelectPaymentAdapter;
import com.solvovia.itoumi.http.NetworkErrorHandler;

class SelectPaymentHandler extends Handler {

	final BankcardSelectPaymentActivity activity;

	SelectPaymentHandler(BankcardSelectPaymentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.dismissLoading();
		// The list is made visible before the error check, so it stays visible even when a network
		// error returns early.
		activity.bankCardListView.setVisibility(View.VISIBLE);

		if (NetworkErrorHandler.showErrorToast(activity, msg.what)) {
			activity.dismissLoading();
			return;
		}

		String respCode = activity.errorBean.getRespCode().trim();
		if (respCode.equals("1")) {
			// A new adapter built from the activity's parsed card list replaces any earlier one.
			BankCardSelectPaymentAdapter bankCardAdapter = new BankCardSelectPaymentAdapter(activity, activity.bankCardList.getList());
			activity.bankCardListView.setAdapter(bankCardAdapter);
		} else if (respCode.equals("0")) {
			if (!NetworkErrorHandler.logoutOnSessionTimeout(activity, activity.errorBean))
				Toast.makeText(activity, activity.errorBean.getErrorMsg(), Toast.LENGTH_LONG).show();
		} else {
			Toast.makeText(activity, activity.errorBean.getErrorMsg(), Toast.LENGTH_LONG).show();
		}
	}
}
