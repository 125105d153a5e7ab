/*
 * Keeps a countdown tied to one screen class, a 30-minute refresh throttle, and JSON text cached
 * under string keys in the "cache_json" preferences file. All timer and throttle state lives in
 * static fields, so every caller shares it through the singleton. startTimer must run before
 * getRemainingSeconds reports anything, and UserSession.clearUser wipes the cache file through
 * clearPrefs.
 */
package com.solvovia.itoumi.tools;

import android.content.Context;
import android.content.SharedPreferences;

public class CacheManager {
	private static CacheManager mInstance = new CacheManager();

	private CacheManager() {
	}

	public static CacheManager getInstance() {
		return mInstance;
	}
	
	private static String prefFileName = "cache_json";
	
	private static int countDownSeconds = 0;
	private static long countDownStartTime = 0;
	private static long lastRefreshTime = 0;
	private static long refreshInterval = 30 * 60 * 1000; // 30分钟
	private static String contextName = "";
	
	private static long spareLongA = 0;
	private static long spareLongB = 0;
	
	public int getRemainingSeconds(Context context) {
		long currentTime = System.currentTimeMillis();
		// Whole seconds elapsed since the start time. Example: a 45-second timer started 10 000 ms
		// ago gives 45 - 10 = 35.
		int remainingSeconds = (int) ((currentTime - countDownStartTime) / 1000);
		remainingSeconds = countDownSeconds - remainingSeconds;
		// Before any startTimer call contextName is empty, which never equals a class name, so the
		// result is 0.
		if (contextName.equals(context.getClass().getName())) {
			// 只在启动计时的同一个页面内返回剩余秒数
			if (remainingSeconds <= 0 || remainingSeconds >= 58) {
				remainingSeconds = 0;
			}
			return remainingSeconds;
		} else {
			return 0;
		}
	}
	
	public void startTimer(Context context, int seconds, long startTime) {
		countDownSeconds = seconds;
		countDownStartTime = startTime;
		contextName = context.getClass().getName();
	}
	
	// 按照键名，在preference文件中存入json文本，用作缓存
	
	public static String recommendKey = "recommend";
	
	public static String productKey = "product";
	
	public static String centerKey = "center";
	
	public static String flowviewKey = "flowview";
	
	
	
	public static String getPref(Context context, String key) {
		SharedPreferences pref = context.getSharedPreferences(prefFileName, Context.MODE_PRIVATE);
		return pref.getString(key, "");
	}
	
	/**
	 * commit() writes synchronously, so a following getPref sees the value; a missing key reads
	 * back as "".
	 */
	public static void putPref(Context context, String key, String value) {
		SharedPreferences pref = context.getSharedPreferences(prefFileName, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		editor.putString(key, value);
		editor.commit();
	}
	
	public static void clearPrefs(Context context) {
		SharedPreferences pref = context.getSharedPreferences(prefFileName, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		editor.clear();
		editor.commit();
	}
	
   public boolean shouldRefresh(long currentTime) {
	   boolean should = true;
	   // Starting from 0, the first call with a current epoch time returns true. A false result
	   // does not move lastRefreshTime. Example: true at T, false at T+10 min, true at T+31 min.
	   if (currentTime - lastRefreshTime > refreshInterval || currentTime - lastRefreshTime < 0) {
		   // 当前时间跟上次刷新时候隔了半小时以上或者当前时间早于上次刷新时间（当前时间或上次刷新时间不正常）
		   should = true;
		   lastRefreshTime = currentTime;
	   } else {
		   should = false;
	   }
	   return should;
   }
}
