package com.solvovia.itoumi;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import cn.com.prinoto.ui.base.StatFragmentActivity;

import com.solvovia.itoumi.tools.analytics.AnalyticsTracker;
import com.solvovia.itoumi.tools.talkingdata.PageTrackHelper;

/**
 * Registered by ApplicationMy: reports each screen's start and end to the page statistics and the
 * analytics tracker, so that the screens need not do it themselves. Screens built on
 * StatFragmentActivity report themselves (on resume and pause) and are left to it.
 */
public class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {

	public ActivityLifecycleTracker(Application application) {
	}

	@Override
	public void onActivityResumed(Activity activity) {
		if (activity instanceof StatFragmentActivity) return;
		PageTrackHelper.onPageStart(activity);
		AnalyticsTracker.trackResume(activity);
	}

	@Override
	public void onActivityPaused(Activity activity) {
		if (activity instanceof StatFragmentActivity) return;
		PageTrackHelper.onPageEnd(activity);
		AnalyticsTracker.trackPause(activity);
	}

	@Override
	public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
	}

	@Override
	public void onActivityStarted(Activity activity) {
	}

	@Override
	public void onActivityStopped(Activity activity) {
	}

	@Override
	public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
	}

	@Override
	public void onActivityDestroyed(Activity activity) {
	}
}
