/*
 * Parses the general-configuration response into maps and an error holder that the caller owns and
 * shares with its update handler. On response code "1", each body module with a non-empty version
 * gets its version recorded, and its "data" object is recorded as a serialized string. Any other
 * code copies the raw JSON and the header's error code and message into the error holder. The maps
 * are only added to, never cleared, so the caller empties them before each request.
 */
package com.solvovia.itoumi.config;

import android.text.TextUtils;

import com.solvovia.itoumi.bean_v2.ErrorBean;
import com.solvovia.itoumi.request.JsonWrapper;
import com.solvovia.itoumi.request.ResponseHandler;

import java.util.Iterator;
import java.util.Map;

class ConfigResponseParser extends ResponseHandler {
	
	
	/**
	 * This is the same object the manager holds, so the manager reads what is written here once
	 * the request finishes.
	 */
	private ErrorBean errorBean;
	
	final GeneralConfigManager manager;
	
	Map<String, String> configs;
	Map<String, String> versions;
	
	
	//####################################################################################################
	

	public ConfigResponseParser(GeneralConfigManager manager, Map configs, Map versions, ErrorBean errorBean) {
		super();
		
		this.manager = manager;
		this.configs = configs;
		this.versions = versions;
		this.errorBean = errorBean;
	}


	@Override
	public void parse(String json) {
		try {
			JsonWrapper jsonWrapper = new JsonWrapper(json);
			JsonWrapper header = jsonWrapper.getChild("header");
			String sRespCode = header.getString("respCode");
			// Stored before the branch so the handler can test the code even when the request
			// failed.
			errorBean.setRespCode(sRespCode);
			if ("1".equals(sRespCode)) {
				JsonWrapper body = jsonWrapper.getChild("body");
				Iterator<?> moduleNames = body.keys();
				if (moduleNames != null) {
					while (moduleNames.hasNext()) {
						String moduleName = (String)moduleNames.next();
						if (!TextUtils.isEmpty(moduleName)) {
							JsonWrapper module = body.getChild(moduleName);
							if (module != null) {
								String version = module.getString("version");
								if (!TextUtils.isEmpty(version)) {
									// The version is recorded even when "data" is missing, so the
									// handler will then remove the stored data for that module.
									versions.put(moduleName, version);
									
									JsonWrapper childData = module.getChild("data");
									if (childData != null) {
										String data = childData.toString();
										if (!TextUtils.isEmpty(data)) {
											configs.put(moduleName, data);
										}
									}
								}
							}
						}
					}
				}
			} else {
				errorBean.setJson(json);
				errorBean.setErrorCode(header.getString("errorCode"));
				errorBean.setErrorMsg(header.getString("errorMsg"));
			}
		} catch (Exception ex) {
			// A parse failure is only logged, and entries put before it stay in the maps.
			ex.printStackTrace();
		}
	}
	
	
	//####################################################################################################
}
