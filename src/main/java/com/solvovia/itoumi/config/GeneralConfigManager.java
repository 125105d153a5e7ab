/*
 * Lazily created singleton that keeps per-module configuration JSON and versions in the "general"
 * preferences and refreshes them from the server. requestUpdate sends the stored versions of five
 * modules. The response passes through ConfigResponseParser into the shared configs, versions and
 * errorBean, then through ConfigUpdateHandler, which persists the changed modules and broadcasts
 * their names. The loading flag is set here and cleared by the handler, so a second request cannot
 * start while one is pending. loadConfigs and getStoredVersion read the persisted state.
 */
package com.solvovia.itoumi.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.text.TextUtils;

import com.solvovia.itoumi.ApiUrls;
import com.solvovia.itoumi.ApplicationMy;
import com.solvovia.itoumi.bean_v2.ErrorBean;
import com.solvovia.itoumi.http.HttpRequestThread;
import com.solvovia.itoumi.http.RequestBuilder;
import com.solvovia.itoumi.request.JsonWrapper;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class GeneralConfigManager {
	
	private static GeneralConfigManager instance = null;	

	
	Context context = ApplicationMy.getInstance2();
	

	ErrorBean errorBean = new ErrorBean();
	Map<String, String> configs = new HashMap<String, String>();
	Map<String, String> versions = new HashMap<String, String>();
	/**
	 * Built on this manager's own maps and error holder, so what the parser writes is what the
	 * handler reads back through the manager's fields.
	 */
	private ConfigResponseParser responseCallback = new ConfigResponseParser(GeneralConfigManager.this, configs, versions, errorBean);
	
	Boolean loading = false;
	
	//####################################################################################################
	
	
	
	private GeneralConfigManager() {}
	
	public static GeneralConfigManager getInstance() {
		if (instance == null) {
			instance = new GeneralConfigManager();
		}
		return instance;
	}
	
	
	/**
	 * Each key is the module name plus "Version", and a module never stored is sent as "0", e.g.
	 * splashImgVersion=0 on first run.
	 */
	private Map<String, String> buildVersionParams() {
		Map<String, String> result = new HashMap<String, String>();
		result.put("splashImgVersion", getStoredVersion("splashImg"));
		result.put("moreShareVersion", getStoredVersion("moreShare"));
		result.put("purchaseShareVersion", getStoredVersion("purchaseShare"));
		result.put("productListShareVersion", getStoredVersion("productListShare"));
		result.put("raAppVersionVersion", getStoredVersion("raAppVersion"));
		return result;
	}
	
	/**
	 * Returns an empty map when nothing is stored. Keys with empty values are dropped, so callers
	 * only get non-empty entries.
	 */
	public Map<String, String> loadConfigs(String moduleName) {
		Map<String, String> result = new HashMap<String, String>();
		
		SharedPreferences pref = context.getSharedPreferences("general", Context.MODE_PRIVATE);
		String jsonText = pref.getString("GeneralConfig_" + moduleName, "");
		
		if (!TextUtils.isEmpty(jsonText)) {
			JsonWrapper json = new JsonWrapper(jsonText);
			if (json != null) {
				Iterator<?> keys = json.keys();
				if (keys != null) {
					while (keys.hasNext()) {
						String key = (String)keys.next();
						if (!TextUtils.isEmpty(key)) {
							String child = json.getString(key);
							if (!TextUtils.isEmpty(child)) {
								result.put(key, child);
							}
						}
					}
				}
			}
		}
		
		return result;
	}

	public String getStoredVersion(String moduleName) {
		SharedPreferences pref = context.getSharedPreferences("general", Context.MODE_PRIVATE);
		String version = pref.getString("GeneralConfigPREFIX_" + moduleName, "");
		// "0" stands for never stored, and the update handler compares received versions against
		// it.
		if (TextUtils.isEmpty(version)) {
			version = "0";
		}	
		return version;
	}
	
	
	public void requestUpdate() {
		String url = ApiUrls.getGeneralConfigUrl();
		
		RequestBuilder requestBuilder = new RequestBuilder(context);
		requestBuilder.putHeader("faceCode", "deploy.generalconfig");
		
		Map<String, String> params = buildVersionParams();
		// putBodyString skips blank values, but none occur here because getStoredVersion falls
		// back to "0".
		Iterator<Map.Entry<String, String>> entries = params.entrySet().iterator();
		while (entries.hasNext()) {
			Map.Entry<String, String> entry = entries.next();
			requestBuilder.putBodyString(entry.getKey(), entry.getValue());
		}
		
		// When a request is already loading or no network is connected, nothing is sent and the
		// handler never runs, so no broadcast goes out.
		if (!loading && HttpRequestThread.isNetworkAvailable(context)) {
			loading = true;
			
			// Emptied here because the parser only adds entries, so only modules from this
			// response reach the handler.
			responseCallback.configs.clear();
			responseCallback.versions.clear();
			
			HttpRequestThread request = new HttpRequestThread(url, requestBuilder.toJson(), responseCallback, handler);
			// The network was checked just above, so the thread skips its own check; the 5000 ms
			// timeout replaces its 30 s default.
			request.setCheckNetwork(false);
			request.setTimeout(5000);
			request.start();
		}
	}
	
	
	/**
	 * Handler's no-argument constructor binds to the looper of the thread that first calls
	 * getInstance, and handleMessage runs there.
	 */
	private Handler handler = new ConfigUpdateHandler(GeneralConfigManager.this);
	//####################################################################################################
	
}
