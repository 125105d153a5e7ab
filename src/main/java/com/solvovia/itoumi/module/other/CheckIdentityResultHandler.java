/*
 * Handles the reply to the identity password check. It hides the submit layout, leaves network
 * failures to NetworkErrorHandler and otherwise branches on the trimmed response code in the
 * activity's errorBean. Code 1 stores the user, registers push data, reopens the web page and
 * closes this screen; any other code shows the error message.
 */
package com.solvovia.itoumi.module.other;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.xiaomi.mipush.sdk.MiPushClient;
import com.solvovia.itoumi.http.NetworkErrorHandler;
import com.solvovia.itoumi.tools.UserSession;

class CheckIdentityResultHandler extends Handler {

	final WebPageCheckIdentityActivity activity;

	CheckIdentityResultHandler(WebPageCheckIdentityActivity activity) {
		this.activity = activity;
	}

	/**
	 * The no-arg Handler constructor binds to the Looper of the creating thread, so this runs
	 * there.
	 */
	@Override
	public void handleMessage(Message msg) {
		activity.submitLayout.setVisibility(View.GONE);
		// errorBean and userBean are read only when showErrorToast returns false, so the activity
		// must fill them before the message is sent.
		if (!NetworkErrorHandler.showErrorToast(activity, msg.what)) {
			String respCode = activity.errorBean.getRespCode().trim();
			if (respCode.equals("1")) {
				WebPageActivity.setLoadFlag(true);//登录成功后可以直接加载
				UserSession.setCurrentUser(activity, activity.userBean);
				for (String t : MiPushClient.b(activity.getApplicationContext())) {
					MiPushClient.c(activity.getApplicationContext(), t, null);
				}
				MiPushClient.b(activity.getApplicationContext(),UserSession.getMobile(activity.getApplicationContext()),null);
				SharedPreferences pref = activity.getSharedPreferences(
						"mipush", Context.MODE_PRIVATE);

				// commit writes the hasReg flag synchronously, before the next page opens.
				pref.edit().putBoolean("hasReg", true)
						.commit();
				MiPushClient.e(activity, "Unreg", null);
				MiPushClient.d(activity, "Reg", null);
				MiPushClient.e(activity, "Unlogin", null);
				MiPushClient.d(activity, "Login", null);
				// The web page opens with the activity's url and 14 before this activity finishes.
				WebPageActivity.launch(activity, activity.url, 14);
				activity.finish();
			} else if (respCode.equals("0")) {
				// For code 0, the message is toasted only when logoutOnSessionTimeout returns
				// false.
				if (!NetworkErrorHandler.logoutOnSessionTimeout(activity, activity.errorBean)) {
					Toast.makeText(activity, activity.errorBean.getErrorMsg(), Toast.LENGTH_LONG).show();
				}
			} else {
				Toast.makeText(activity, activity.errorBean.getErrorMsg(), Toast.LENGTH_LONG).show();
			}
		}
	}

}
