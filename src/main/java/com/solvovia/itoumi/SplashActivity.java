/*
 * Runs the launch screen. onCreate sends a version.update request and starts a Timer that runs
 * SplashTimerTask at once and then every second. onTick handles the update response on tick 1. On
 * any other tick it posts a routing message to timerHandler: 1000 when the first-run flag is
 * false, 1001 when it is true. checkUnlock and recordBackgroundTime each open the next screen and
 * finish this one. Static flags let a later instance exit the process or route again.
 */
package com.solvovia.itoumi;

import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.solvovia.itoumi.bean.ApkUpdateInfo;
import com.solvovia.itoumi.bean.ResponseData;
import com.solvovia.itoumi.net.ApiUrls;
import com.solvovia.itoumi.net.HttpTask;
import com.solvovia.itoumi.net.RequestParams;
import com.solvovia.itoumi.parser.VersionChecker;
import com.solvovia.itoumi.util.ChannelUtil;
import com.solvovia.itoumi.util.UserInfoUtils;
import com.solvovia.itoumi.util.prefs.PrefsKeys;
import com.solvovia.itoumi.util.session.SessionTracker;
import com.solvovia.itoumi.util.stats.PageTracker;

import java.util.Timer;

public class SplashActivity extends BaseActivity {
	// 首次启动标记
	private boolean firstIn = false;
	// 任务阶段
	int phase = 1;

	/* 退出程序标志位 */
	public static boolean sExitNow = false;

	/* true：从启动页直接退出程序；false：重新进行页面跳转。 */
	public static boolean sExitDirectly = false;
	// 已启动标志
	private static boolean launched = false;
	/** 定时器 */
	Timer timerLoadingLogo;
	/** 处理异常请求数据 */
	ResponseData responseData = new ResponseData();
	/** 版本更新信息 */
	private ApkUpdateInfo apkUpdateInfo = new ApkUpdateInfo();
	/** 请求网络请求的presenter */
	private VersionChecker versionPresenter = new VersionChecker(apkUpdateInfo,
			responseData);

	/**
	 * 定时器回调
	 */
	final synchronized void onTick(int tick) {
		// Declared synchronized, so two calls on the same activity never overlap. Tick 1 checks
		// the update response unless the activity is finishing; every other tick routes via
		// readIntent.
		switch (tick) {
		case 1:// 版本更新
			if (this == null || this.isFinishing()) {
				break;
			}
			handleUpdateResponse();
			break;
		default:// 处理界面跳转
			readIntent();
			break;
		}
	}

	/**
	 * 跳转页面
	 */
	private Handler timerHandler = new SplashTickHandler(this);

	/**
	 * 版本更新检查
	 */
	private Handler versionHandler = new SplashVersionHandler(this);

	/**
	 * 根据是否首次启动，发送跳转消息
	 */
	private void readIntent() {
		SharedPreferences preferences = getSharedPreferences(
				"first_pref", MODE_PRIVATE);
		// isFirstIn defaults to true when "first_pref" has never stored it, so a fresh install
		// posts 1001.
		firstIn = preferences.getBoolean("isFirstIn", true);
		if (!firstIn) {
			this.timerHandler.sendEmptyMessageDelayed(1000, 0);
		} else {
			this.timerHandler.sendEmptyMessageDelayed(1001,0);
		}
	}

	/**
	 * 进入主流程并关闭启动页
	 */
	final void checkUnlock() {
		// Routing comes before finish, so the launch screen leaves the back stack once the next
		// screen is started.
		setCrashHandler();
		this.finish();
	}

	/**
	 * 进入引导页并关闭启动页
	 */
	final void recordBackgroundTime() {
		GuideActivity.start(this);
		this.finish();
	}

	/**
	 * 根据登录状态及手势锁，跳转页面
	 */
	private void setCrashHandler() {
		// A signed-in user with a stored lock gets main tab 3, both unlock flags cleared, and
		// MoreLockActivity opened on top. Signed in without a lock goes to lock setup on first
		// run, else to main tab 3. Not signed in goes straight to main tab 3. The lock file is per
		// user: "lock_" plus the user key.
		String userKey = UserInfoUtils.getUserKey(getApplicationContext());
		SharedPreferences lockPreferences = getSharedPreferences("lock_"
				+ UserInfoUtils.getUserKey(getApplication()), 0);
		String lock = lockPreferences.getString("lock_key",
				null);
		// 已登录
		if (!TextUtils.isEmpty(userKey)) {
			// 锁存在
			if (!TextUtils.isEmpty(lock)) {
				// 启动理财中心
				MainTabActivity.launch(this, 3);
				// commit writes synchronously, so the cleared flags are stored before the unlock
				// screen is started.
				lockPreferences
						.edit().putBoolean("unlock_pass", false).commit();

				lockPreferences
						.edit().putBoolean("updata_lock_pass", false).commit();
				// 打开解锁界面
				MoreLockActivity.start(SplashActivity.this);
			} else {
				// 首次进入，设置手势锁
				SharedPreferences preferences = getSharedPreferences(
						"first_pref", MODE_PRIVATE);
				firstIn = preferences.getBoolean("isFirstIn", true);
				if (firstIn) {
					MoreLockSetupActivity.start(SplashActivity.this);
				} else {
					MainTabActivity.launch(SplashActivity.this,3);
				}
			}
		} else {// 如果未登录，则进入主页
			MainTabActivity.launch(SplashActivity.this,3);
		}
	}

	/** 按标志或版本升级情况执行 */
	private void logScreenMetrics() {
		// Runs PrefsKeys with "1" when KEY_NEED_SHOW is set or the installed version code exceeds
		// the stored one, e.g. stored 0 and installed 12. If the package lookup fails, versionCode
		// stays 0, so only the flag can trigger it.
		SharedPreferences pSharedPreferences = getSharedPreferences(
				PrefsKeys.PREFS_NAME, MODE_PRIVATE);
		boolean needJump = pSharedPreferences.getBoolean(
				PrefsKeys.KEY_NEED_SHOW, false);
		int lastVersion = pSharedPreferences
				.getInt(PrefsKeys.KEY_LAST_VERSION_CODE, 0);
		PackageManager pm = getPackageManager();
		PackageInfo packageInfo = null;
		int versionCode = 0;
		try {
			packageInfo = pm.getPackageInfo(getPackageName(), 0);
			versionCode = packageInfo.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
		}
		if (needJump || (versionCode > lastVersion)) {
			new PrefsKeys(SplashActivity.this, "1").execute();
		}
	}

	/**
	 * 版本更新信息请求，有数据返回时提示
	 */
	private void requestVersionUpdate() {
		// 请求网络数据查看是否需要升级
		String url = ApiUrls.getVersionUpdateUrl();

		RequestParams params = new RequestParams(this);
		params.putHeader("faceCode", "version.update"); // 接口名称
		params.putParam("clientVersion",
				ChannelUtil.getVersionName(this));// 版本号
		params.putParam("clientPlatform", "1"); // 平台
		HttpTask task = new HttpTask(url, params.build(), versionPresenter,
				versionHandler);
		task.start();
	}

	/**
	 * 版本更新信息处理
	 */
	private void handleUpdateResponse() {
		String isUpdate = this.apkUpdateInfo.getUpdateFlag();
		// Flags "1" and "2" act alike. Cancelling the timer stops the later ticks that would route
		// away. Any other value, null included, does nothing, and the timer keeps routing.
		if ("1".equals(isUpdate)) {
			ApkUpdateActivity.start(this, apkUpdateInfo);
			// 停止定时器
			timerLoadingLogo.cancel();
		} else if ("2".equals(isUpdate)) {
			ApkUpdateActivity.start(this, apkUpdateInfo);
			// 停止定时器
			timerLoadingLogo.cancel();
		}
	}

	/** 屏蔽返回键 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed, so the user cannot leave the launch screen with it.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_splash);
		// 1 查看版本更新
		requestVersionUpdate();
		// 2 启动定时器，以控制各阶段的运行
		timerLoadingLogo = new Timer();
		timerLoadingLogo.schedule(new SplashTimerTask(this), 0, 1000);
	}

	@Override
	protected void initData() {
		// 页面统计
		PageTracker.onPageStart(this);
		SessionTracker.onPageStart(this);
		// sExitNow with sExitDirectly finishes and ends the process via System.exit(0), and
		// sExitNow alone routes again. Otherwise, because launched is static, every initData after
		// the first in this process routes at once instead of waiting for a timer tick.
		if (sExitNow) {
			if (sExitDirectly) {
				this.finish();
				System.exit(0);
			} else {
				readIntent();
			}
		} else {
			if (launched) {
				SharedPreferences sharedataPreferences = getSharedPreferences("first_pref",
						MODE_PRIVATE);
				firstIn = sharedataPreferences.getBoolean("isFirstIn", true);
				if (!firstIn) {
					SplashActivity.this.timerHandler.sendEmptyMessageDelayed(1000,0);
				} else {
					SplashActivity.this.timerHandler.sendEmptyMessageDelayed(1001,0);
				}
			}

		}
		launched = true;
		logScreenMetrics();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// 页面统计
		PageTracker.onPageEnd(this);
		// Ends the page statistics begun in initData.
		SessionTracker.onPageEnd(this);
	}
}
