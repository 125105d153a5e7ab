/*
 * Runs on the handler's thread after each configuration request and first clears the manager's
 * loading flag. When the request succeeded and the response code is "1", it writes each module
 * whose received version differs from the stored one to the "general" preferences. In every case
 * it then broadcasts the names of the changed modules, which is an empty list on failure, so
 * listeners such as the splash receiver can react.
 */
package com.solvovia.itoumi.config;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.solvovia.itoumi.http.NetworkErrorHandler;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

class ConfigUpdateHandler extends Handler {
	

	final GeneralConfigManager manager;
	
	
	//####################################################################################################
	

	ConfigUpdateHandler(GeneralConfigManager manager) {
		super();
		
		this.manager = manager;
	}


	@Override
	public void handleMessage(Message msg) {
		// Cleared first so that a new requestUpdate can start even when this message reports an
		// error.
		manager.loading = false;
		
		ArrayList<String> moduleNames = new ArrayList<String>();
		// With alwaysOK true and no context, no toast is shown: codes -99, -100 and -101 return
		// true and skip processing, while 200 or 0 return false.
		if (!NetworkErrorHandler.showErrorToastWithFlag(null, msg.what, true)) {
			if (manager.errorBean.getRespCode().trim().equals("1")) {

				SharedPreferences pref = manager.context.getSharedPreferences("general", Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = pref.edit();

				// 比较取得的版本信息与本地的是否一样，如果不一样，保存取得的模块名称、版本号、data数据
				Iterator<Map.Entry<String, String>> iterator = manager.versions.entrySet().iterator();
				
				while (iterator.hasNext()) {
					Map.Entry<String, String> entry = iterator.next();
					String moduleName = entry.getKey();
					String version = entry.getValue();
					if (!TextUtils.isEmpty(moduleName)) {
						if (!TextUtils.isEmpty(version)) {
							String currentVersion = manager.getStoredVersion(moduleName);
							// getStoredVersion gives "0" when nothing is stored, so a module seen
							// for the first time counts as changed unless the server also sent
							// "0".
							if (!currentVersion.equals(version)) {
								// The key prefix must match the one getStoredVersion reads.
								editor.putString("GeneralConfigPREFIX_" + entry.getKey(), version);
								moduleNames.add(moduleName);

								String data = manager.configs.get(moduleName);
								if (!TextUtils.isEmpty(data)) {
									editor.putString("GeneralConfig_" + moduleName, data);
								} else {
									// Dropping the old data keeps the stored data in step with the
									// newly stored version.
									editor.remove("GeneralConfig_" + moduleName);
								}
							}
						}
					}
				}
				
				// commit writes synchronously before the broadcast, so receivers that call
				// loadConfigs see the new values.
				editor.commit();
			}
		}
		
		// 发消息通知更新完成
		Intent intent = new Intent("com.solvovia.toumi.generalconfigsupdate");
		Bundle extras = new Bundle();
		extras.putStringArrayList("moduleNames", moduleNames);
		intent.putExtras(extras);
		// Sent on the failure path too, with the list still empty.
		GeneralConfigManager.getInstance().context.sendBroadcast(intent);
	}
	
	
	//####################################################################################################
}
