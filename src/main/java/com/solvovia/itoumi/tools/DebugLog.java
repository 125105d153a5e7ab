/*
 * Gates debug output behind the shared static enabled flag, which starts false. Both log methods
 * write at error level only while the flag is true.
 */
package com.solvovia.itoumi.tools;

import android.util.Log;

public class DebugLog {

	public static boolean enabled = false;

	public static void debug(String message) {
		if (enabled)
			Log.e("Debug Message - > > ", message);
	}

	public static void debugTagged(String tag, String message) {
		if (enabled)
			Log.e(tag, message);
	}

	public static void setEnabled(boolean enabled) {
		DebugLog.enabled = enabled;
	}

	public static boolean isEnabled() {
		return enabled;
	}
}
