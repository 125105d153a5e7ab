/*
 * Reads the page's reply to a back command as JSON and finishes the hosting activity when cmd is
 * back and data.page is "0"; any other reply leaves the page open, and malformed JSON is only
 * logged.
 */
package com.solvovia.itoumi.module.webpage.fragment;

import org.json.JSONException;
import org.json.JSONObject;

class BackCommandCallback implements cn.com.jsbridge.g {

	final JSBridgeBaseFragment fragment; 
	
	BackCommandCallback(JSBridgeBaseFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void a(String data) {
		try {
			JSONObject jsonObj = new JSONObject(data);
			if (jsonObj != null && jsonObj.getString("cmd").equals("back")) {
				JSONObject dataJsonObj = new JSONObject(
						jsonObj.getString("data"));
				if (dataJsonObj != null) {
					if (dataJsonObj.getString("page").equals("0")) {
						fragment.activity.finish();
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
