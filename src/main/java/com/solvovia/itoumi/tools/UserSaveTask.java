/*
 * Runnable started by UserSession.updateCurrentUser that persists the new current user through
 * UserInfoManager.saveUserInfo(bean, true) on its own thread.
 */
package com.solvovia.itoumi.tools;

import com.solvovia.itoumi.ApplicationMy;
import com.solvovia.itoumi.database.UserInfoManager;
import com.solvovia.itoumi.bean_v2.UserBean;

final class UserSaveTask implements Runnable {
	final UserBean bean;
	UserSaveTask(UserBean bean) { this.bean = bean; }
	public void run() {
		UserInfoManager userInfoManager = UserInfoManager.getInstance(ApplicationMy
				.getInstance2());
		userInfoManager.saveUserInfo(bean, true);
	}
}
