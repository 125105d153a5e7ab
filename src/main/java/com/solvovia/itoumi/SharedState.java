/*
 * Mutable process-wide statics; isLoading starts false and the numeric fields start at zero.
 */
package com.solvovia.itoumi;

public final class SharedState {

	public static float zoomLevel;
	public static boolean isLoading = false;
	public static int pageIndex;
	public static int pageSize;

}
