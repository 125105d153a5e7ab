/*
 * Handles the registration result on IdentifyRegisterActivity, reading registerErrorBean rather
 * than errorBean. After hiding loading, and when showErrorToast returns false, a trimmed code of
 * "1" calls onRegisterSuccess. Both failure branches record a FAIL register event with
 * AnalyticsTracker.
 */
package com.solvovia.itoumi.module.identify;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import cn.dranevex.itoumi.bean.EventStatus;

import com.solvovia.itoumi.http.NetworkErrorHandler;
import com.solvovia.itoumi.tools.analytics.AnalyticsTracker;

class RegisterResultHandler extends Handler{
	final IdentifyRegisterActivity activity;

	RegisterResultHandler(IdentifyRegisterActivity activity){
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.dismissLoading();
		if (!NetworkErrorHandler.showErrorToast(activity, msg.what)) {
			String respCode = activity.registerErrorBean.getRespCode().trim();
			if (respCode.equals("1")) {
				activity.onRegisterSuccess();
			} else if (respCode.equals("0")) {
				// FAIL is recorded before the session check, so it is logged even when
				// logoutOnSessionTimeout handles the response.
				AnalyticsTracker.trackRegister(activity, EventStatus.FAIL);
				if (!NetworkErrorHandler.logoutOnSessionTimeout(activity, activity.registerErrorBean))
					Toast.makeText(activity, activity.registerErrorBean.getErrorMsg(), Toast.LENGTH_LONG).show();
			} else {
				Toast.makeText(activity, activity.registerErrorBean.getErrorMsg(), Toast.LENGTH_LONG).show();
				AnalyticsTracker.trackRegister(activity, EventStatus.FAIL);
			}
		}
	}
}
