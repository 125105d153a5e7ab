package com.solvovia.itoumi.module.more;

import android.os.Handler;
import android.os.Message;
import android.view.Gravity;

import com.solvovia.itoumi.http.NetworkErrorHandler;
import com.solvovia.itoumi.tools.UserSession;
import com.solvovia.itoumi.widget.CustomToast;

class MyAccountUserInfoHandler extends Handler {

	final MoreMyAccountActivity a;

	MyAccountUserInfoHandler(MoreMyAccountActivity activity) {
		a = activity;
	}

	@Override
	public void handleMessage(Message message) {
		// The pull-to-refresh is ended first, whatever the reply.
		a.refreshHandler.sendEmptyMessage(1001);
		if (!NetworkErrorHandler.showErrorToast(a, message.what))
			switch (a.userInfoError.getRespCode().trim()) {
			case "0":
				if (!NetworkErrorHandler.logoutOnSessionTimeout(a,
						a.userInfoError))
					CustomToast.makeText(a, a.userInfoError.getErrorMsg(), 2000,
							Gravity.CENTER).show();
				break;
			case "1":
				UserSession.updateCurrentUser(a, a.userInfo);
				break;
			default:
				CustomToast.makeText(a, a.userInfoError.getErrorMsg(), 2000,
						Gravity.CENTER).show();
				break;
			}
		// The screen is redrawn from UserSession even when the request failed.
		a.showUserInfo();
	}

}
