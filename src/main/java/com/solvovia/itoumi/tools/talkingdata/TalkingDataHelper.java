/*
 * Wraps event, user, session and flush calls behind a static flag. Every wrapper does nothing
 * while disabled, and it prints any Exception the call throws instead of passing it on.
 */
package com.solvovia.itoumi.tools.talkingdata;

public class TalkingDataHelper {

	/**
	 * Starts false, so every wrapper is a no-op until setEnabled(true) is called.
	 */
	private static boolean enabled = false;
	private static String SP_NAME = "sp_talking_data";
	private static String VERSION_CODE_KEY = "version_code";

	public static void trackEvent(String eventName, com.tendcloud.appcpa.a_2 eventData) {

		if (enabled) {
			try{
			com.tendcloud.appcpa.b.a(eventName, eventData);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Forwards all five arguments unchanged, including the amount and the raw key-value string.
	 */
	public static void trackEventWithLabel(String eventId, String label,
			int amount, String category, String kvArguments) {
		if (enabled) {
		try{
		com.tendcloud.appcpa.b.a(eventId, label, amount, category,
				kvArguments);
		} catch (Exception e) {
			e.printStackTrace();
		}
		}
	}

	public static void setEnabled(boolean enabled) {
		TalkingDataHelper.enabled = enabled;
	}

	public static boolean isEnabled() {
		return TalkingDataHelper.enabled;
	}

	/**
	 * Passes the fixed string "user_id", not a per-user value.
	 */
	public static void setUserId() {
		if (enabled){
			try{
			com.tendcloud.appcpa.b.a("user_id");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Uses the same fixed string as setUserId.
	 */
	public static void removeUserId() {
		if (enabled){
			try{
			com.tendcloud.appcpa.b.b("user_id");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public static void startSession() {
		if (enabled){
			try{
			com.tendcloud.appcpa.b.a();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public static void endSession() {
		if (enabled){
			try{
			com.tendcloud.appcpa.b.b();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Takes no arguments and, like the others, does nothing while disabled.
	 */
	public static void flushEvents() {
		if (enabled){
			try{
			com.tendcloud.appcpa.b.c();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

}
