/*
 * Runnable that UserSession.clearUser starts on a new thread to erase the stored user through
 * UserInfoManager.
 */
package com.solvovia.itoumi.tools;

import com.solvovia.itoumi.ApplicationMy;
import com.solvovia.itoumi.database.UserInfoManager;

final class ClearUserTask implements Runnable{
	@Override
	public void run() {
		UserInfoManager userInfoManager = UserInfoManager.getInstance(ApplicationMy
				.getInstance2());
		userInfoManager.clearUserInfo();
	}

}
