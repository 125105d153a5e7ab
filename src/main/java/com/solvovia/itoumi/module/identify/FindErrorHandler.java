/*
 * Handles the verify result on IdentifyFindActivity. It hides loading and, when showErrorToast
 * returns false, calls handleVerifyResult for a trimmed code of "1". Code "0" toasts errorBean's
 * message unless logoutOnSessionTimeout returns true, and other codes always toast it.
 */
package com.solvovia.itoumi.module.identify;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.solvovia.itoumi.http.NetworkErrorHandler;

class FindErrorHandler extends Handler{
	final IdentifyFindActivity activity;

	FindErrorHandler(IdentifyFindActivity activity){
		this.activity = activity;
	}

	public void handleMessage(Message msg) {
		activity.dismissLoading();
		if (!NetworkErrorHandler.showErrorToast(activity, msg.what)) {
			String respCode = activity.errorBean.getRespCode().trim();
			if (respCode.equals("1")) {
				activity.handleVerifyResult();
			} else if (respCode.equals("0")) {
				if (!NetworkErrorHandler.logoutOnSessionTimeout(activity, activity.errorBean))
					Toast.makeText(activity, activity.errorBean.getErrorMsg(), Toast.LENGTH_LONG).show();
			} else {
				Toast.makeText(activity, activity.errorBean.getErrorMsg(), Toast.LENGTH_LONG).show();
			}
		}
	}
}
