/*
 * Handles the cash-out reply for BuyDailyGetCashPasswordActivity through its cashError and
 * cashBean. After loading is dismissed and a true showErrorToast return ends handling, code "1"
 * opens the finish screen, code "0" shows the error unless logoutOnSessionTimeout handled it, and
 * any other code shows the error message.
 */
package com.solvovia.itoumi.module.buy.ui.activity.daily;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.solvovia.itoumi.http.NetworkErrorHandler;
import com.solvovia.itoumi.module.center.ui.fragment.AssetManagementFragment_V3;

class PaymentResultHandler extends Handler {
	final BuyDailyGetCashPasswordActivity activity;

	PaymentResultHandler(BuyDailyGetCashPasswordActivity activity) {
		this.activity = activity;
	}

	public void handleMessage(Message msg) {
		activity.dismissLoading();
		if (NetworkErrorHandler.showErrorToast(activity, msg.what)) {
			return;
		}
		String respCode = activity.cashError.getRespCode().trim();
		switch (respCode) {
		case "1":
			// Set before launching the finish screen, so AssetManagementFragment_V3 reloads its
			// data when it next checks the flag.
			AssetManagementFragment_V3.needLoadData = true;
			/*
			 * 跳转到提取成功界面
			 */
			BuyDailyGetCashFinishActivity.launch(activity, activity.prodType,
					activity.cashBean);
			break;
		case "0":// 接口返回异常
			if (!NetworkErrorHandler.logoutOnSessionTimeout(activity,
					activity.cashError)) {//如果session超时，则友好提示
				Toast.makeText(activity, activity.cashError.getErrorMsg(),
						Toast.LENGTH_LONG).show();
				activity.dismissLoading();
			}

			break;
		default:// 其它
			activity.dismissLoading();
			Toast.makeText(activity, activity.cashError.getErrorMsg(),
					Toast.LENGTH_LONG).show();
			break;
		}
	}
}
