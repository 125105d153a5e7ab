/*
 * Notified with no arguments each time LocationListener accepts a location.
 */
package cn.dranevex.itoumi.util;

public abstract interface LocationCallback  {
	public abstract void onLocated();
}
