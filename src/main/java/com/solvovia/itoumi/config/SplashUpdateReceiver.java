/*
 * Reacts to the configuration-update broadcast. If "splashImg" is among the changed modules, it
 * reloads that config, deletes the cached image when the image URL was removed or changed, and
 * replaces the manager's held config. It then always asks the manager to download the current
 * image if it is not yet cached.
 */
package com.solvovia.itoumi.config;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;

class SplashUpdateReceiver extends BroadcastReceiver {


	final SplashManager owner;
	
	
	//####################################################################################################
	
	
	SplashUpdateReceiver(SplashManager owner) {
		super();
		
		this.owner = owner;
	}


	@Override
	public void onReceive(Context context, Intent intent) {
		ArrayList<String> moduleNames = intent.getStringArrayListExtra("moduleNames");
		if (moduleNames.contains("splashImg")) {
			Map<String, String> config = GeneralConfigManager.getInstance().loadConfigs("splashImg");
			String newURL = config.get("imgUrl");
			String oldURL = owner.splashConfig.get("imgUrl");
			
			if (!TextUtils.isEmpty(oldURL)) {
				if (TextUtils.isEmpty(newURL) || !newURL.equals(oldURL)) {
					// 删除原闪屏图片
					File imageFile = new File(owner.getLocalPath(oldURL));
					imageFile.delete();
				}
			}
			
			// Replaced only after the deletion, because the old file path is computed from the old
			// URL.
			owner.splashConfig = config;
		}
		// Called even when nothing changed, so a failed earlier download is retried on each
		// broadcast.
		owner.downloadIfNeeded();
	}

	
	//####################################################################################################
}
