/*
 * Handler that clears the "sp_all_assets" data through UserSession.clearAllAssets on any message;
 * SaveUserNotifyTask sends it after a successful save.
 */
package com.solvovia.itoumi.tools;

import android.os.Handler;
import android.os.Message;

import com.solvovia.itoumi.ApplicationMy;

final class ClearAssetsHandler extends Handler {
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		UserSession.clearAllAssets(ApplicationMy.getInstance2());
	}

}
