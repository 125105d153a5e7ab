/*
 * Worker-thread task started by UserSession.loadUserAsync that loads the stored user from
 * UserInfoManager.
 */
package com.solvovia.itoumi.tools;

import android.os.Message;

import com.solvovia.itoumi.ApplicationMy;
import com.solvovia.itoumi.database.UserInfoManager;

final class LoadUserTask implements Runnable {
	public void run() {
		UserInfoManager userInfoManager = UserInfoManager.getInstance(ApplicationMy
				.getInstance2());
		
		// Assigned even when null. A found user is also posted to loadUserHandler, which assigns
		// it again on that thread.
		UserSession.currentUser = userInfoManager.getUserInfo();
		
		if (UserSession.currentUser != null) {
			Message msg = UserSession.loadUserHandler.obtainMessage();
			msg.obj = UserSession.currentUser;
			UserSession.loadUserHandler.sendMessage(msg);
		}
	}

}
