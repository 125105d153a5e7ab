/*
 * Resumes an AuthenController flow when a login, evaluation or account-opening page broadcasts its
 * outcome. It rereads the session, updates the controller's flags, and then either reports a
 * result code or runs the next check.
 */
package com.solvovia.itoumi.controller;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.solvovia.itoumi.Navigator;
import com.solvovia.itoumi.tools.UserSession;

class AuthenReceiver extends BroadcastReceiver {

	final AuthenController controller;

	AuthenReceiver(AuthenController c) {
		controller = c;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getStringExtra("BROADCAST_AUTHEN_TYPE");
		// The action extra must be present, since switching on a null String throws
		// NullPointerException; unrecognized actions pass through with no effect.
		switch (action) {
		case "BROADCAST_LOGIN":
			controller.loggedIn = !TextUtils.isEmpty(UserSession
					.getCurrentToken(controller.activity));
			// login only call back
			if (LoginType.LOGIN_ONLY == controller.loginType) {
				if (!controller.loggedIn) {
					controller.callback.onResult(1001, null);
				} else {
					controller.callback.onResult(1000, null);
				}
				Navigator.startEmptyPage(controller.activity, true);
			} else {
				// For the other flows the empty page is opened with true and then with false
				// before the follow-up check below runs.
				Navigator.startEmptyPage(controller.activity, true);
				Navigator.startEmptyPage(controller.activity, false);
			}
			// test login call back
			if (LoginType.LOGIN_EVALUATED == controller.loginType
					&& controller.loggedIn) {
				controller.evaluated = UserSession
						.getIsEvaluated(controller.activity);
				controller.checkEvaluated();
			} else if (LoginType.LOGIN_OPEN_ACOUNT == controller.loginType
					&& controller.loggedIn) {
				controller.accountOpened = UserSession
						.hasRobotAccount(controller.activity);
				controller.checkOpenAccount();
			}
			break;
		case "BROADCAST_EVALUATED":
			controller.evaluated = UserSession
					.getIsEvaluated(controller.activity);
			// While opening an account, only a successful evaluation continues to the account
			// check; otherwise the evaluation result is reported as 1002 or 1003.
			if (LoginType.LOGIN_OPEN_ACOUNT == controller.loginType) {
				if (controller.evaluated) {
					controller.checkOpenAccount();
				}
			} else {
				if (!controller.evaluated) {
					controller.callback.onResult(1003,
							null);
				} else {
					controller.callback.onResult(1002, null);
				}
				Navigator.startEmptyPage(controller.activity, true);
			}
			break;
		case "BROADCAST_OPEN_ACOUNT":
			controller.accountOpened = UserSession
					.hasRobotAccount(controller.activity);
			if (!controller.accountOpened) {
				controller.callback.onResult(1005,
						UserSession.getAbroadStatus(controller.activity));
			} else {
				controller.callback.onResult(1004,
						UserSession.getAbroadStatus(controller.activity));
			}
			Navigator.startEmptyPage(controller.activity, true);
			break;
		}

	}
}
