package com.solvovia.itoumi;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Window;

import cn.dranevex.itoumi.analysis.CrashHandler;

import com.solvovia.itoumi.module.more.MoreLockActivity;
import com.solvovia.itoumi.tools.DebugLog;
import com.solvovia.itoumi.tools.UserSession;
import com.solvovia.itoumi.util.AppState;

/**
 * Base-class for all the Activities in this Application.
 */
public abstract class BaseActivity extends FragmentActivity {

	/** Info. **/
	protected Intent intent;
	/** Has gotten into foreground? */
	public boolean isInForeground = AppState.isForeground();
	/**
	 * A lapse past lockTimeout does not open the lock page while this is false. Every lapse sets
	 * it to true, so lapses on this instance open the lock page.
	 */
	public boolean needUnlock = true;

	private void readIntent() {
		intent = this.getIntent();
	}

	/**
	 * If it comes back from background after the lock time, it goes to the
	 * [Password-Lock Page] when the user has set a lock password.
	 */
	private void checkUnlock() {

		// isInForeground is cleared in onPause, so this runs only when the page resumes after a
		// pause.
		if (!isInForeground) {
			isInForeground = true;

			SharedPreferences running_sp_b = this.getSharedPreferences("running_backgrand",
					Context.MODE_PRIVATE);

			long current_time = System.currentTimeMillis();
			long bg_start_time = running_sp_b.getLong("running_bg_timer", 0);
			long bg_running_time = current_time - bg_start_time;
			// With no stored time, bg_start_time is 0 and bg_running_time equals current_time. The
			// timeout check is then skipped.
			if (!(current_time + "").trim().equals((bg_running_time + "").trim())) {
				if (bg_running_time >= AppState.lockTimeout) {

					if (needUnlock) {
						String userId = UserSession.getUserId(BaseActivity.this);
						SharedPreferences lock_sp = this.getSharedPreferences("lock_"
								+ UserSession.getUserId(this), Context.MODE_PRIVATE);
						String mPassword = lock_sp.getString("lock_key", null);

						if (!TextUtils.isEmpty(userId) && !TextUtils.isEmpty(mPassword)) {
							lock_sp.edit().putBoolean("unlock_pass", false).commit();
							lock_sp.edit().putBoolean("updata_lock_pass", false).commit();
							MoreLockActivity.start(this);
						}
					}
					needUnlock = true;
				}
			}

			// The stored time is cleared so a resume without a preceding pause reads 0 and skips
			// the check.
			running_sp_b.edit().clear().commit();
		}
	}

	private void recordBackgroundTime() {
		isInForeground = false;
		SharedPreferences.Editor running_sp_b = this.getSharedPreferences("running_backgrand",
				Context.MODE_PRIVATE).edit();
		running_sp_b.putLong("running_bg_timer", System.currentTimeMillis());
		running_sp_b.commit();
	}

	/**
	 * When app ends, kill process and exit.
	 */
	protected void killApp() {
		android.os.Process.killProcess(android.os.Process.myPid());
		// Reached only if killProcess returns before the process ends.
		System.exit(0);
	}

	/**
	 * Catches the exceptions thrown by the main thread.
	 */
	private final void setCrashHandler() {
		CrashHandler.init(this);

	}

	/**
	 * Get screen.
	 */
	private void logScreenMetrics() {

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		/**
		 * 获取手机分辨率及密度
		 */
		AppState.screenWidth = dm.widthPixels;
		AppState.screenHeight = dm.heightPixels;
		AppState.density = dm.density;
		DebugLog.debugTagged("手机屏幕分辨率及密度", "手机屏幕分辨率 = " + AppState.screenWidth + "*" + AppState.screenHeight
				+ "; 密度 = " + AppState.density);
	}

	/**
	 * When created.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		/**
		 * Disable the title bar of every Activity.
		 */
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setCrashHandler();
		/** Get screen. */
		logScreenMetrics();
		/** Read your Activity info. */
		readIntent();

	}

	@Override
	protected void onNewIntent(Intent newIntent) {
		super.onNewIntent(newIntent);
		// Updates both getIntent() and the intent field so later reads see the newest intent.
		this.setIntent(newIntent);
		readIntent();
	}

	@Override
	protected void onPause() {
		super.onPause();
		recordBackgroundTime();

	}

	@Override
	protected void onResume() {
		super.onResume();
		AppState.resumeCount++;
		checkUnlock();
		// Subclasses do their per-resume work in initData, after the lock check has run.
		initData();

	}

	protected abstract void initData();

}
