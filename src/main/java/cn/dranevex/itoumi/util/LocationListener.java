package cn.dranevex.itoumi.util;

import com.baidu.location.BDLocation;
import com.baidu.location.d_2;

final class LocationListener implements d_2 {
	@Override
	public final void onReceiveLocation(BDLocation paramBDLocation) {
		if (paramBDLocation != null) {
			if (AnalysisUtil.locationClient != null)
				AnalysisUtil.locationClient.d();
			double d1 = paramBDLocation.b();
			double d2 = paramBDLocation.c();
			// If either value equals Double.MIN_VALUE (4.9E-324), nothing is stored and the
			// callback is not fired.
			if ((d1 != 4.9E-324D) && (d2 != 4.9E-324D)) {
				// Fires before the writes below, so inside onLocated the preferences still hold
				// the previous fix.
				if (AnalysisUtil.callback != null)
					AnalysisUtil.callback.onLocated();
				AnalysisUtil.putLong(AnalysisUtil.mContext, "loc_suc_time_", Long.valueOf(System.currentTimeMillis()));
				AnalysisUtil.putString(AnalysisUtil.mContext, "loc_latitude", String.valueOf(d1));
				AnalysisUtil.putString(AnalysisUtil.mContext, "loc_longitude", String.valueOf(d2));
				AnalysisUtil.putString(AnalysisUtil.mContext, "loc_address", paramBDLocation.i());
				AnalysisUtil.putString(AnalysisUtil.mContext, "loc_radius", new StringBuilder()
						.append(paramBDLocation.d()).toString());
				// Five fields joined by "|", e.g. "a|b|c|d|e". Null parts become "null".
				String addressSeparate = paramBDLocation.j() + "|" + paramBDLocation.k() + "|" + paramBDLocation.l()
						+ "|" + paramBDLocation.m() + "|" + paramBDLocation.n();
				AnalysisUtil.putString(AnalysisUtil.mContext, "loc_addr_separate", addressSeparate);
			}
		}
	}
}
