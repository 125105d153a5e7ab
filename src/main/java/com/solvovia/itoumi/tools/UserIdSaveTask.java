/*
 * Runnable started by UserSession.saveUser that saves the bean through saveUserInfo(bean, true).
 */
package com.solvovia.itoumi.tools;

import com.solvovia.itoumi.ApplicationMy;
import com.solvovia.itoumi.database.UserInfoManager;
import com.solvovia.itoumi.bean_v2.UserBean;

final class UserIdSaveTask implements Runnable {
	final UserBean bean;
	UserIdSaveTask(UserBean bean) { this.bean = bean; }
	public void run() {
		// Replaces the bean's own id with the session's id, which is "" when there is no current
		// user.
		bean.setUserId(UserSession.getUserId(ApplicationMy.getInstance2()));
		UserInfoManager userInfoManager = UserInfoManager.getInstance(ApplicationMy.getInstance2());
		userInfoManager.saveUserInfo(bean, true);
	}			
}
