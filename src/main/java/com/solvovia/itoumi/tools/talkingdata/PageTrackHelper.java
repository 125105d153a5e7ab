/*
 * Gates page-start, page-end and exception-report calls behind a static flag. Each call runs only
 * while enabled is true, and any Exception it throws is printed rather than passed on.
 */
package com.solvovia.itoumi.tools.talkingdata;

import android.app.Activity;
import android.content.Context;

public class PageTrackHelper {

	/**
	 * Starts false, so nothing is forwarded until setEnabled(true) is called.
	 */
	private static boolean enabled = false;

	public static void onPageStart(Activity activity) {
		if (enabled) {
			try {
				com.tendcloud.a.a_2.a(activity);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Forwards the context and throwable unchanged while enabled.
	 */
	public static void reportException(Context context, Throwable e) {
		if (enabled) {
			try {
				com.tendcloud.a.a_2.a(context, e);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	public static void setEnabled(boolean enabled) {
		PageTrackHelper.enabled = enabled;
	}

	public static boolean isEnabled() {
		return PageTrackHelper.enabled;
	}

	public static void onPageEnd(Activity activity) {
		if (enabled) {
			try {
				com.tendcloud.a.a_2.b(activity);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

}
