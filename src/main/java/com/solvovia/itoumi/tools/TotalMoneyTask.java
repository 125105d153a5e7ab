/*
 * Runnable started by UserSession.updateTotalMoney that saves a bean holding only user id and
 * total money through saveUserInfo(bean, true).
 */
package com.solvovia.itoumi.tools;

import com.solvovia.itoumi.ApplicationMy;
import com.solvovia.itoumi.database.UserInfoManager;
import com.solvovia.itoumi.bean_v2.UserBean;

final class TotalMoneyTask implements Runnable{
	final UserBean bean;
	
	TotalMoneyTask(UserBean bean) { this.bean = bean; }
	@Override
	public void run() {
		UserInfoManager userInfoManager = UserInfoManager.getInstance(ApplicationMy
				.getInstance2());
		userInfoManager.saveUserInfo(bean, true);
		
	}

}
