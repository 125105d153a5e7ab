/*
 * Keeps the token and app id in static fields shared across the process; setters overwrite them
 * and getters return null until set.
 */
package cn.com.prinoto.utils;

/**
 * Holds the current token and app id.
 */
public class ComInfoMgr {
	private static final String TAG = "ComInfoMgr";

	private static String token;

	private static String appid;
	
	

	public static String getAppid() {
		return appid;
	}  
	public static String getToken() {
		return token;
	}


	public static void setAppid(String appid) {
		ComInfoMgr.appid = appid;
	} 
	public static void setToken(String token) {
		ComInfoMgr.token = token;
	}

 
}
