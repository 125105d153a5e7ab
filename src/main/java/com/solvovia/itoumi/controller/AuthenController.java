/*
 * Walks the user through login, risk evaluation or account opening before an action goes ahead.
 * Each start method records the goal and callback, registers a receiver for authentication
 * broadcasts, then checks the session. It then either opens the next page or reports a result code
 * to the callback. AuthenReceiver resumes the check when a page broadcasts its outcome. The empty
 * page is opened with false at the start and with true when a result is reported.
 */
package com.solvovia.itoumi.controller;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.solvovia.itoumi.Navigator;
import com.solvovia.itoumi.bean_v2.UserBean.AccountType;
import com.solvovia.itoumi.tools.UserSession;

public class AuthenController {

	Activity activity;
	AuthenCallback callback;
	LoginType loginType;
	private final String logTag = "AuthenController";
	private final boolean forceRefresh = false;

	boolean evaluated;
	boolean loggedIn;
	boolean accountOpened;
	private String accountType;
	private BroadcastReceiver receiver = new AuthenReceiver(this);

	public AuthenController(Activity activity) {
		this.activity = activity;
	}

	public static void sendAuthenBroadcast(Activity activity, String action) {
		Intent intent = new Intent(
				"com.solvovia.itoumi.controller.RECIVER_ACTION");
		intent.putExtra("BROADCAST_AUTHEN_TYPE", action);
		activity.sendBroadcast(intent);
	}

	/**
	 * Runs before the session checks, so the login type and callback are in place for any
	 * broadcast that follows.
	 */
	private void registerAndStart(LoginType type, AuthenCallback callback) {
		loginType = type;
		this.callback = callback;
		activity.registerReceiver(receiver, new IntentFilter(
				"com.solvovia.itoumi.controller.RECIVER_ACTION"));
		Navigator.startEmptyPage(activity, false);
	}

	public void startLoginOnly(AuthenCallback callback) {
		registerAndStart(LoginType.LOGIN_ONLY, callback);
		// start check
		loggedIn = !TextUtils.isEmpty(UserSession.getCurrentToken(activity));
		if (!loggedIn) {
			Navigator.startLoginMobile(activity);
		} else {
			if (null != callback) {
				Navigator.startEmptyPage(activity, true);
				callback.onResult(1000, null);
			}
		}
	}

	public void startLoginOpenAccount(AuthenCallback callback) {
		registerAndStart(LoginType.LOGIN_OPEN_ACOUNT, callback);
		// start check
		loggedIn = !TextUtils.isEmpty(UserSession.getCurrentToken(activity));
		accountOpened = UserSession.hasRobotAccount(activity);
		checkOpenAccount();
	}

	public void startLoginEvaluated(AuthenCallback callback) {
		registerAndStart(LoginType.LOGIN_EVALUATED, callback);
		// start check
		loggedIn = !TextUtils.isEmpty(UserSession.getCurrentToken(activity));
		evaluated = UserSession.getIsEvaluated(activity);
		checkEvaluated();
	}

	/**
	 * Login is checked before evaluation. When both hold and a callback exists, the empty page is
	 * opened with true and result 1002 is reported.
	 */
	public void checkEvaluated() {
		if (!loggedIn) {
			Navigator.startLoginMobile(activity);
		} else if (!evaluated) {
			// 300: request code of the questionnaire page
			Navigator.startTestQuestions(activity, 300);
		} else {
			if (null != callback) {
				Navigator.startEmptyPage(activity, true);
				callback.onResult(1002, null);
			}
		}
	}

	/**
	 * An account not yet opened branches on the abroad status: an empty or UNHASACCOUNT status
	 * opens account setup, APPLYING reports 1005, and any other status falls through to 1004.
	 * accountType must be non-null, since equals is called on it before the emptiness test.
	 */
	public void checkOpenAccount() {
		accountType = UserSession.getAbroadStatus(activity);
		if (!loggedIn) {
			Navigator.startLoginMobile(activity);
		} else if (!accountOpened
				&& (accountType.equals(AccountType.UNHASACCOUNT.toString()) || TextUtils
						.isEmpty(accountType))) {
			Navigator.startAccountLead(activity);
		} else if (!accountOpened
				&& accountType.equals(AccountType.APPLYING.toString())) {
			Navigator.startEmptyPage(activity, true);
			callback.onResult(1005,
					UserSession.getAbroadStatus(activity));
		} else {
			if (null != callback) {
				Navigator.startEmptyPage(activity, true);
				callback.onResult(1004,
						UserSession.getAbroadStatus(activity));
			}
		}
	}

	/**
	 * Errors from unregistering, such as for a receiver that is not registered, are swallowed, so
	 * repeating the call has no effect.
	 */
	public void unregister() {
		try {
			if (null != activity) {
				activity.unregisterReceiver(receiver);
			}
		} catch (Exception ex) {

		}

	}
}
