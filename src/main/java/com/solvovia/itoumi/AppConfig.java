package com.solvovia.itoumi;

/**
 * Flags that the more tab, the gesture-lock screens and the log-in screens hand each other for the
 * life of the process.
 */
public final class AppConfig {

	/** Set false by the more tab each time it shows. */
	public static boolean needRefresh;

	/** The user who asked to reset a forgotten gesture; log-in with the same user clears the lock. */
	public static String lastUserId = "";
	/** The user who came through the forgotten-lock flow; setup reopens the lock screen once. */
	public static String forgetLockUserId = "";

	/** The lock switch was turned off: the next right pattern clears the lock. */
	public static boolean lockUnlocked;
	public static boolean lockSessionOpen;
	public static boolean lockPending;
	/** A change of the lock pattern was asked for. */
	public static boolean lockUpdated;
	public static boolean lockSetupPending;
	/** The lock screen is showing for closing or changing the lock. */
	public static boolean closingLock;
	public static boolean changingLock;
	/** The lock screen offers only exit and log in again. */
	public static boolean exitOnlyMode;
	/** Reset by the lock screen each time it loads; read by the log-in title's back action. */
	public static boolean lockDismissed;
	public static boolean lockEnableRequested;
	public static boolean exitRequested;

	/** Log-in state that the log-in screens keep between their steps. */
	public static boolean loginVerified;
	public static boolean skipLockCheck;
	public static boolean lockDisabled;

	private AppConfig() {
	}
}
