/*
 * Handles results from AnalysisUtil's location client. For a usable result it notifies
 * AnalysisUtil.callback and stores the time, coordinates, address and radius in preferences.
 */
package cn.dranevex.itoumi.util;

import com.baidu.location.BDLocation;
import com.baidu.location.d_2;

final class LocationListener implements d_2 {
	@Override
	public final void onReceiveLocation(BDLocation location) {
		if (location != null) {
			// d() runs for every non-null result, before the coordinates are checked.
			if (AnalysisUtil.locationClient != null)
				AnalysisUtil.locationClient.d();
			double latitude = location.b();
			double longitude = location.c();
			// Results with either value equal to 4.9E-324 (Double.MIN_VALUE) are dropped without
			// saving anything.
			if ((latitude != 4.9E-324D) && (longitude != 4.9E-324D)) {
				// The callback fires before the new values are written, so reading them inside
				// onLocated returns the previous fix.
				if (AnalysisUtil.callback != null)
					AnalysisUtil.callback.onLocated();
				AnalysisUtil.putLong(AnalysisUtil.mContext, "loc_suc_time_", Long.valueOf(System.currentTimeMillis()));
				AnalysisUtil.putString(AnalysisUtil.mContext, "loc_latitude", String.valueOf(latitude));
				AnalysisUtil.putString(AnalysisUtil.mContext, "loc_longitude", String.valueOf(longitude));
				AnalysisUtil.putString(AnalysisUtil.mContext, "loc_address", location.i());
				AnalysisUtil.putString(AnalysisUtil.mContext, "loc_radius", new StringBuilder()
						.append(location.d()).toString());
				String addressSeparate = location.j() + "|" + location.k() + "|" + location.l()
						+ "|" + location.m() + "|" + location.n();
				AnalysisUtil.putString(AnalysisUtil.mContext, "loc_addr_separate", addressSeparate);
			}
		}
	}
}
