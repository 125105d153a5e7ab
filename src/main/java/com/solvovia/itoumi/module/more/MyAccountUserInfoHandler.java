/*
 * Handles the user-detail reply on the account activity. It first ends the pull-to-refresh. Unless
 * NetworkErrorHandler.showErrorToast returns true for the message code, it branches on the trimmed
 * response code in userInfoError. Code "1" stores userInfo in UserSession, and "0" shows the error
 * message unless logoutOnSessionTimeout handles it. Other codes show the message. showUserInfo
 * then redraws from the session in every case.
 */
package com.solvovia.itoumi.module.more;

import android.os.Handler;
import android.os.Message;
import android.view.Gravity;

import com.solvovia.itoumi.http.NetworkErrorHandler;
import com.solvovia.itoumi.tools.UserSession;
import com.solvovia.itoumi.widget.CustomToast;

class MyAccountUserInfoHandler extends Handler {

	final MoreMyAccountActivity activity;

	MyAccountUserInfoHandler(MoreMyAccountActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message message) {
		activity.refreshHandler.sendEmptyMessage(1001);
		if (!NetworkErrorHandler.showErrorToast(activity, message.what))
			switch (activity.userInfoError.getRespCode().trim()) {
			case "0":
				if (!NetworkErrorHandler.logoutOnSessionTimeout(activity,
						activity.userInfoError))
					CustomToast.makeText(activity, activity.userInfoError.getErrorMsg(), 2000,
							Gravity.CENTER).show();
				break;
			case "1":
				UserSession.updateCurrentUser(activity, activity.userInfo);
				break;
			default:
				CustomToast.makeText(activity, activity.userInfoError.getErrorMsg(), 2000,
						Gravity.CENTER).show();
				break;
			}
		activity.showUserInfo();
	}

}
