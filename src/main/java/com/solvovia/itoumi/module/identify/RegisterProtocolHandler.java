/*
 * Handles the protocol request on IdentifyRegisterActivity. After hiding loading, and when
 * showErrorToast returns false, a trimmed code of "1" builds a full URL and opens it in
 * WebPageActivity. Code "0" toasts the error message unless logoutOnSessionTimeout returns true,
 * and other codes always toast it.
 */
package com.solvovia.itoumi.module.identify;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.solvovia.itoumi.ApiUrls;
import com.solvovia.itoumi.http.NetworkErrorHandler;
import com.solvovia.itoumi.module.other.WebPageActivity;

/**
 * 协议请求结果处理
 */
class RegisterProtocolHandler extends Handler{
	final IdentifyRegisterActivity activity;

	RegisterProtocolHandler(IdentifyRegisterActivity activity){
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.dismissLoading();

		if (!NetworkErrorHandler.showErrorToast(activity, msg.what)) {
			String respCode = activity.errorBean.getRespCode().trim();
			if (respCode.equals("1")) {
				// The URL is the base URL, then the path prefix, then the protocol path from
				// protocolBean, joined with no separator added.
				String url = ApiUrls.getBaseUrl() + ApiUrls.getPathPrefix() + activity.protocolBean.getProtocolUrl();

				WebPageActivity.launch(activity, url, 153);
			} else if (respCode.equals("0")) {
				if (!NetworkErrorHandler.logoutOnSessionTimeout(activity, activity.errorBean))
					Toast.makeText(activity, activity.errorBean.getErrorMsg(), Toast.LENGTH_LONG).show();
			} else {
				Toast.makeText(activity, activity.errorBean.getErrorMsg(), Toast.LENGTH_LONG).show();
			}
		}
	}
}
