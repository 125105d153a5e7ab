/*
 * Handler that assigns the UserBean carried in msg.obj to UserSession.currentUser on the handler's
 * thread.
 */
package com.solvovia.itoumi.tools;

import android.os.Handler;
import android.os.Message;

import com.solvovia.itoumi.bean_v2.UserBean;

final class LoadUserHandler extends Handler {
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);

		UserBean bean = (UserBean) msg.obj;

		UserSession.currentUser = bean;
	}
}
