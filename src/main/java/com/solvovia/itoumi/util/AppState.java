package com.solvovia.itoumi.util;

/**
 * State the screens share for the life of the process: the screen's size, the gesture-lock flags
 * and the flags that tell a screen what to reload.
 */
public final class AppState {

	/** Time in the background after which a user with a gesture lock must unlock again. */
	public static long lockTimeout = 5 * 60 * 1000L;
	/** How many times any screen has resumed since the process started. */
	public static int resumeCount = 0;

	public static int screenWidth;
	public static int screenHeight;
	public static float density;
	public static float sScreenWidthDpi;

	public static boolean loggedIn;
	public static String lastUserId = "";
	public static String forgetLockUserId = "";

	public static boolean inLockMode;
	public static boolean lockPassed;
	public static boolean frozenUnlock;
	public static boolean gestureUnlock;
	public static boolean gestureNotChanged;
	public static boolean gestureNotClosed;
	public static boolean skipLockCheck;

	public static boolean buyFinished;
	public static boolean buyWithoutProduct;
	public static boolean startedWithoutProduct;
	public static boolean loadProductOnStart;
	public static boolean needQueryProduct;
	public static boolean needRefreshMore;
	public static boolean p;

	private AppState() {
	}

	/** True once a screen of the app has resumed: a screen created after that opens in front. */
	public static boolean isForeground() {
		return resumeCount > 0;
	}
}
