/*
 * Builds the JSON envelope {"header": {...}, "body": {...}} that HttpRequestThread sends. The
 * constructor fills the header with user id, token and a clientInfo string, and the put methods
 * add more header and body entries. toJson serializes the current state, so entries must be added
 * before it is called. Null or blank strings, null or empty arrays and null objects are skipped,
 * so such keys are left out rather than sent empty.
 */
package com.solvovia.itoumi.http;

import android.content.Context;
import android.content.SharedPreferences;

import com.solvovia.itoumi.tools.DeviceInfo;
import com.solvovia.itoumi.tools.UserSession;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RequestBuilder {
	
	public static String clientInfoPrefsName = "clientInfo";
	public static String regIdKey = "mRegId";
	
	/**
	 * header and body are placed in root before they are filled; put stores the object reference,
	 * so later puts still appear in toJson.
	 */
	private JSONObject root;
	
	private JSONObject header = new JSONObject();
	private JSONObject body = new JSONObject();

	
	public RequestBuilder(Context context) {
		root = new JSONObject();
		try {
			root.put("header", header);
			root.put("body", body);
			
			String userId = UserSession.getUserId(context);
			String token = UserSession.getCurrentToken(context);
			//clientInfo需要添加mRegId，由RequestBuilder统一添加.

			SharedPreferences sharedPreferences = context.getSharedPreferences(clientInfoPrefsName, Context.MODE_PRIVATE);
			// Trimmed, and an empty id still leaves the trailing comma in clientInfo.
			String mRegId = sharedPreferences.getString(regIdKey, "").trim();
			
			// Five comma-separated fields with the third always 2, e.g.
			// "appVersion,channel,2,osVersion," when no id is stored.
			String lastClientInfo = DeviceInfo.getAppVersionPadded(context) + "," + DeviceInfo.getChannelId(context) + "," + 2 + ","
					+ DeviceInfo.getOsVersionPadded() + "," + mRegId;
			
			// A missing user id or token just leaves the key out, through putHeader's blank check.
			putHeader("userId", userId);
			putHeader("token", token);
			putHeader("clientInfo", lastClientInfo);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 获取json字符串
	 */
	public String toJson() {
		return root.toString();
	}
	
	/**
	 * Replaces any earlier value under the same key.
	 */
	public void putHeader(String key, String value) {
		try {
			if(value!=null && value.trim().length()>0)
				header.put(key, value);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	public void putBodyArray(String key, JSONArray jsonArray) {
		try {
			if(jsonArray!=null && jsonArray.length()>0)
				body.put(key, jsonArray);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	public void putBodyObject(String key, JSONObject jsonObject) {
		try {
			if(jsonObject!=null)
				body.put(key, jsonObject);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Whitespace-only values are skipped, but a non-blank value is stored untrimmed.
	 */
	public void putBodyString(String key, String value) {
			if(value == null) {
                return;
            }
		try {
			if(value.trim().length()>0)
				body.put(key, value);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	
}
