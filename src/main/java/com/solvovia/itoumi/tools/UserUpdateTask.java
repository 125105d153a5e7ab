/*
 * Runnable started by UserSession.setCurrentUser that saves the bean through saveUserInfo(bean,
 * false); setCurrentUser starts it even with a null bean.
 */
package com.solvovia.itoumi.tools;

import com.solvovia.itoumi.ApplicationMy;
import com.solvovia.itoumi.database.UserInfoManager;
import com.solvovia.itoumi.bean_v2.UserBean;

final class UserUpdateTask implements Runnable {
	final UserBean bean;
	UserUpdateTask(UserBean bean) { this.bean = bean; }
	public void run() {
		UserInfoManager userInfoManager = UserInfoManager.getInstance(ApplicationMy
				.getInstance2());
		userInfoManager.saveUserInfo(bean, false);
	}

}
