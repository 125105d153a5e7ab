package com.solvovia.itoumi.module.identify;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.solvovia.itoumi.http.NetworkErrorHandler;

class FindSubmitHandler extends Handler{
	final IdentifyFindActivity activity;

	FindSubmitHandler(IdentifyFindActivity activity){
		this.activity = activity;
	}

	/**
	 * "1" updates the ID views. "0" shows the server message unless logoutOnSessionTimeout handles
	 * it. Other codes always show it. Loading is not hidden here: request 0 shows none.
	 */
	public void handleMessage(Message msg) {
		if (!NetworkErrorHandler.showErrorToast(activity, msg.what)) {
			String respCode = activity.errorBean.getRespCode().trim();
			if (respCode.equals("1")) {
				activity.updateAuthViews();
			} else if (respCode.equals("0")) {
				if (!NetworkErrorHandler.logoutOnSessionTimeout(activity, activity.errorBean))
					Toast.makeText(activity, activity.errorBean.getErrorMsg(), Toast.LENGTH_LONG).show();
			} else {
				Toast.makeText(activity, activity.errorBean.getErrorMsg(), Toast.LENGTH_LONG).show();
			}
		}
	}
}
