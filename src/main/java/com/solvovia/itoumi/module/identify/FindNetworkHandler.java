/*
 * Handles the password-reset result on IdentifyFindActivity. It always hides loading first. Only
 * if showErrorToast returns false does it check msg.what -100 and -101 for timeout and
 * refused-connection toasts. Otherwise a trimmed code of "1" calls onPasswordResetSuccess, and "0"
 * or any other code toasts errorBean's message, with "0" first offered to logoutOnSessionTimeout.
 */
package com.solvovia.itoumi.module.identify;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.solvovia.itoumi.http.NetworkErrorHandler;

/**
 * 网络信息处理
 */
class FindNetworkHandler extends Handler{
	final IdentifyFindActivity activity;

	FindNetworkHandler(IdentifyFindActivity activity){
		this.activity = activity;
	}

	public void handleMessage(Message msg) {
		activity.dismissLoading();

		if (!NetworkErrorHandler.showErrorToast(activity, msg.what)) {

			if (msg.what == -100) {
				Toast.makeText(activity, "请求超时", Toast.LENGTH_SHORT).show();
			}else if (msg.what == -101) {
				Toast.makeText(activity, "链接服务器时被拒绝", Toast.LENGTH_SHORT).show();
			}else {
				String respCode = activity.errorBean.getRespCode().trim();
				if (respCode.equals("1")) {
					activity.onPasswordResetSuccess();
				}else if (respCode.equals("0")) {
					if (!NetworkErrorHandler.logoutOnSessionTimeout(activity, activity.errorBean))
						Toast.makeText(activity, activity.errorBean.getErrorMsg(), Toast.LENGTH_LONG).show();
				} else {
					Toast.makeText(activity, activity.errorBean.getErrorMsg(), Toast.LENGTH_LONG).show();
				}
			}
		}
	}
}
