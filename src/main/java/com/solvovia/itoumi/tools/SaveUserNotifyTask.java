package com.solvovia.itoumi.tools;

import android.os.Message;

import com.solvovia.itoumi.ApplicationMy;
import com.solvovia.itoumi.database.UserInfoManager;
import com.solvovia.itoumi.bean_v2.UserBean;

final class SaveUserNotifyTask implements Runnable {
	final UserBean bean;
	
	SaveUserNotifyTask(UserBean bean) { this.bean = bean; }
	public void run() {
		UserInfoManager userInfoManager = UserInfoManager.getInstance(ApplicationMy
				.getInstance2());
		Boolean isSaved = userInfoManager.saveUserInfo(bean, false);
		
		// Only a successful save posts the bean to clearAssetsHandler. That handler clears the cached
		// asset data on its own looper thread.
		if (bean != null && isSaved) {
			Message msg = UserSession.clearAssetsHandler.obtainMessage();
			msg.obj = bean;
			UserSession.clearAssetsHandler.sendMessage(msg);
		}
	}

}
