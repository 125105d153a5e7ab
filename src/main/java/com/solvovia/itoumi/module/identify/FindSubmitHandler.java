package com.solvovia.itoumi.module.identify;

import android.os.Handler;
import android.os.Message;

import com.solvovia.itoumi.http.NetworkErrorHandler;

class FindSubmitHandler extends Handler{
	final IdentifyFindActivity activity;

	FindSubmitHandler(IdentifyFindActivity activity){
		this.activity = activity;
	}

	/**
	 * Only respCode "1" acts. Other codes show nothing, and loading is not hidden here.
	 */
	public void handleMessage(Message msg) {
		if (!NetworkErrorHandler.showErrorToast(activity, msg.what)) {
			String respCode = activity.errorBean.getRespCode().trim();
			if (respCode.equals("1")) {
				activity.updateAuthViews();
			}
		}
	}
}
