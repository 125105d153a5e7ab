/*
 * Runs the launch screen. onCreate reads the cached ad image, link and duration from
 * SplashManager, shows them, starts a one-second countdown and sends a version-update request. The
 * countdown task and the version reply both call handleNextStep, which checks the update flag or
 * posts navigation or skip-text messages to messageHandler. The next screen is chosen from the
 * stored user id, gesture key and first-launch flag, optionally with the ad page on top. Static
 * flags carry state across instances so that a later start can navigate at once or exit the
 * process.
 */
package com.solvovia.itoumi.module.login;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.solvovia.itoumi.ApiUrls;
import com.solvovia.itoumi.MainActivity;
import com.solvovia.itoumi.R;
import com.solvovia.itoumi.bean_v2.ErrorBean;
import com.solvovia.itoumi.bean_v2.VersionUpdateInfoBean;
import com.solvovia.itoumi.config.SplashManager;
import com.solvovia.itoumi.http.HttpRequestThread;
import com.solvovia.itoumi.http.RequestBuilder;
import com.solvovia.itoumi.module.more.MoreLockActivity;
import com.solvovia.itoumi.module.more.MoreLockSetupActivity;
import com.solvovia.itoumi.module.other.ApkUpdateActivity;
import com.solvovia.itoumi.module.other.WebPageActivity_SingTask;
import com.solvovia.itoumi.request.VersionUpdateParser;
import com.solvovia.itoumi.tools.DeviceInfo;
import com.solvovia.itoumi.tools.UserSession;
import com.solvovia.itoumi.tools.statistics.AppCountReporter;
import com.solvovia.itoumi.ui.base.BaseActivity;

import java.util.Timer;

/**
 * 闪屏页面
 */
public class SplashActivity extends BaseActivity {
    /**
     * Together with exitRequested, this makes initData finish the activity and exit the process
     * instead of navigating.
     */
    public static boolean backPressed = false;
    public static boolean exitRequested = false;
    /**
     * Because this is static, it stays true after the first instance's initData, and later
     * instances then post navigation at once.
     */
    private static boolean initialized = false;
    private boolean firstLaunch = false;
    /**
     * Created in showAd and cancelled when the count ends, when the ad or skip button is tapped,
     * or when an update flag asks for the update screen.
     */
    Timer countdownTimer;
    /**
     * Written by SkipCountdownTask on the timer thread, reset in showAd, and read by
     * SplashMessageHandler for the skip text.
     */
    int elapsedSeconds = 0;
    /**
     * Handed to versionChecker together with versionInfo; VersionCheckHandler requires its
     * response code to be "1" before checking for an update.
     */
    ErrorBean errorInfo = new ErrorBean();
    private VersionUpdateInfoBean versionInfo = new VersionUpdateInfoBean();
    private VersionUpdateParser versionChecker = new VersionUpdateParser(versionInfo, errorInfo);
    private String adUrl = null;
    Button skipButton = null;
    /**
     * The ad length from SplashManager. When above 0, it replaces skipSeconds and turns on the
     * skip countdown text.
     */
    int adSeconds = 0;
    /**
     * The countdown length in seconds, which stays 4 unless an ad duration replaces it.
     */
    int skipSeconds = 4;
    private Bitmap adBitmap = null; // 图像
    private View adLayout = null; // 广告

    /**
     * Both handlers are built with the activity, on the thread that constructs it, and the timer
     * and network threads reach the views through them.
     */
    private Handler messageHandler = new SplashMessageHandler(this);
    private Handler updateHandler = new VersionCheckHandler(this);

    void showAd() {
        View adContainer = findViewById(R.id.splash_dynamic_image_layout);
        // Without a bitmap the ad area is hidden, but the countdown below still runs, so the
        // splash still waits skipSeconds before navigating.
        if (adBitmap != null) {
            ImageView adImage = (ImageView) findViewById(R.id.splash_dynamic_image);
            View skipContainer = findViewById(R.id.dynamic_image_skip_layout);
            adContainer.setVisibility(View.VISIBLE);
            adImage.setImageBitmap(adBitmap);
            if (adSeconds > 0) {
                skipSeconds = adSeconds; // 广告剩余时间
                skipContainer.setVisibility(View.VISIBLE);
                skipButton.setText(String.valueOf(skipSeconds));
            } else {
                skipContainer.setVisibility(View.GONE);
            }
            // 判断是否有跳转链接
            if (!TextUtils.isEmpty(adUrl)) {
                adImage.setOnClickListener(new DynamicImageClickListener(this));
                skipButton.setOnClickListener(new DynamicImageIgnoreClickListener(this));
            } else {
                // With no link, the listeners are removed, so taps on the image and the skip
                // button do nothing and only the countdown moves on.
                adImage.setOnClickListener(null);
                skipButton.setOnClickListener(null);
            }
        } else {
            adContainer.setVisibility(View.GONE); // 隐藏广告
        }
        // elapsedSeconds is reset so that a repeated showAd from message 1003 restarts the count.
        // The first tick fires with no delay, so elapsed reaches 1 almost at once.
        elapsedSeconds = 0;
        countdownTimer = new Timer();
        countdownTimer.schedule(new SkipCountdownTask(this), 0, 1000);
    }

    /**
     * Called from the timer thread with 0 and 2 and from VersionCheckHandler with 1; synchronized
     * serializes these callers on the activity.
     */
    synchronized void handleNextStep(int step) {
        if (1 == step) { // 1为版本检测
            // The update screen is not opened once the activity is finishing.
            if (SplashActivity.this != null && !SplashActivity.this.isFinishing()) {
                handleUpdateFlag();
            }
        } else if (step == 0) { // 0为直接显示界面
            dispatchNavigation();

        } else if (2 == step) { // 更新剩余时间
            updateSkipText();
        } else if (3 == step) { // 显示广告
            // Message 1003 makes the handler run showAd again, which also restarts the countdown.
            messageHandler.sendEmptyMessageDelayed(1003, 0L);
        }
    }


    /**
     * Starts screens in the order written, so the last one started opens on top. A logged-in user
     * with a gesture key gets guide or main, then the lock screen. A logged-in first launch
     * without a key gets lock setup. Anyone else gets the guide on first launch and main
     * otherwise. The ad page joins only when openAd is true and adUrl is not empty.
     */
    private void navigateNext(Boolean openAd) {
        String userId = UserSession.getUserId(getApplicationContext());
        // 获取手势列表
        SharedPreferences unlockPreferences = getSharedPreferences("lock_" + UserSession.getUserId(getApplication()), Context.MODE_PRIVATE);

        String lockKey = unlockPreferences.getString("lock_key", null);

        SharedPreferences firstPreferences = getSharedPreferences("first_pref", Context.MODE_PRIVATE);

        // isFirstIn defaults to true, so a device with no stored value counts as a first launch.
        firstLaunch = firstPreferences.getBoolean("isFirstIn", true);

        if (!TextUtils.isEmpty(userId)) {
            // 已设置解锁手势
            if (!TextUtils.isEmpty(lockKey)) {
                if (firstLaunch) {
                    GuideActivity.start(SplashActivity.this);// 引导页
                } else {
                    MainActivity.start(SplashActivity.this, 3);
                }

                // 是否存在广告链接地址
                if (openAd && !TextUtils.isEmpty(this.adUrl)) {
                    WebPageActivity_SingTask.launch(SplashActivity.this, this.adUrl, 15);
                }

                // Both pass flags are cleared with commit(), which writes them synchronously
                // before MoreLockActivity starts.
                unlockPreferences.edit().putBoolean("unlock_pass", false).commit();
                unlockPreferences.edit().putBoolean("updata_lock_pass", false).commit();

                MoreLockActivity.start(SplashActivity.this);
            } else if (firstLaunch) {
                if (openAd && !TextUtils.isEmpty(this.adUrl)) {
                    WebPageActivity_SingTask.launch(SplashActivity.this, this.adUrl, 15);
                }
                MoreLockSetupActivity.start(SplashActivity.this);
            } else {
                MainActivity.start(SplashActivity.this, 3);
                // 是否存在广告链接地址
                if (openAd && !TextUtils.isEmpty(this.adUrl)) {
                    WebPageActivity_SingTask.launch(SplashActivity.this, this.adUrl, 15);
                }
            }
        } else {
            if (firstLaunch) {
                GuideActivity.start(SplashActivity.this);// 引导页
            } else {
                MainActivity.start(SplashActivity.this, 3);
            }
            if (openAd && !TextUtils.isEmpty(this.adUrl)) {
                WebPageActivity_SingTask.launch(SplashActivity.this, this.adUrl, 15);
            }

        }
    }



    /**
     * Posts 1002 so that the skip button text is set on the handler's thread rather than on the
     * timer thread.
     */
    private void updateSkipText() {
        messageHandler.sendEmptyMessageDelayed(1002, 0L);
    }

    /**
     * Posts 1001 for the guide or 1000 for the main path; the handler then calls navigateToGuide
     * or navigateToMain, and each finishes this activity.
     */
    private void dispatchNavigation() { // 确定下一步操作
        SharedPreferences preferences = getSharedPreferences("first_pref", Context.MODE_PRIVATE);
        // 是否首次安装
        firstLaunch = preferences.getBoolean("isFirstIn", true);
        if (firstLaunch) { // 首次展现引导页面
            messageHandler.sendEmptyMessageDelayed(1001, 0L);
        } else {
            messageHandler.sendEmptyMessageDelayed(1000, 0L);
        }
    }

    /**
     * This runs the full navigateNext choice without the ad link, so it can open the guide, lock
     * setup or lock screen as well as the main screen.
     */
    final void navigateToMain() {
        // 不打开广告链接
        navigateNext(false);
        finish();
    }

    /**
     * Goes straight to the guide, with no lock or ad handling.
     */
    final void navigateToGuide() {
        GuideActivity.start(this);
        finish();
    }

    /**
     * Used when the ad image is tapped. The countdown is cancelled first so that no later tick
     * navigates again, and then the navigation opens the ad link.
     */
    private void skipAd() {
        countdownTimer.cancel();
        // 打开广告链接
        navigateNext(true);
        finish();

    }

    /**
     * The same steps as skipAd but without the ad link; bound to the skip button.
     */
    private void ignoreAd() {
        countdownTimer.cancel();
        // 不打开广告链接
        navigateNext(false);
        finish();

    }

    /**
     * Reports with "1" when the stored flag is set or the installed versionCode is above the
     * stored one. For example, stored 12 and installed 13 reports.
     */
    private void showUpgradeNotice() {
        SharedPreferences updateStatus = getSharedPreferences(AppCountReporter.SP_NAME, Context.MODE_PRIVATE);
        boolean needUpdate = updateStatus.getBoolean(AppCountReporter.SP_NAME_BACKUP, false);
        int lastVersion = updateStatus.getInt(AppCountReporter.SP_NAME_CACHE, 0);
        int currentVersion = 0;
        try {
            currentVersion = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
        }
        // If the package lookup failed, currentVersion stays 0 and only the stored flag can
        // trigger the report.
        if (needUpdate || currentVersion > lastVersion) { // 是否更新
            new AppCountReporter(this, "1").reportAppCount();
        }
    }

    /**
     * Sends the app version and platform "1" in a body built as JSON.
     */
    private void requestVersionUpdate() {
        String url = ApiUrls.getVersionUpdateUrl();
        RequestBuilder builder = new RequestBuilder(this);
        builder.putHeader("faceCode", "version.update");
        builder.putBodyString("clientVersion", DeviceInfo.getAppVersion(this));
        builder.putBodyString("clientPlatform", "1");
        // The request runs on its own thread and gets versionChecker and updateHandler;
        // VersionCheckHandler later calls handleNextStep(1) when the response code is "1".
        HttpRequestThread thread = new HttpRequestThread(url, builder.toJson(), this.versionChecker, this.updateHandler);
        thread.start();
    }

    /**
     * Flags "1" and "2" both open the update screen and cancel the countdown, so the splash does
     * not navigate away underneath it.
     */
    private void handleUpdateFlag() {
        String updateFlag = versionInfo.getUpdateFlag(); // 是否更新标志
        // Any other flag, including null, leaves the countdown running.
        if ("1".equals(updateFlag)) {
            ApkUpdateActivity.launch(this, versionInfo);
            countdownTimer.cancel();
        } else if ("2".equals(updateFlag)) {
            ApkUpdateActivity.launch(this, versionInfo);
            countdownTimer.cancel();
        }
    }

    @Override
    protected void initData() { // 初始化
        // When neither static flag is set, nothing is posted here and navigation is left to the
        // countdown.
        if (exitRequested) {
            if (backPressed) {
                finish();
                System.exit(0);
            } else {
                dispatchNavigation();
            }
        } else if (initialized) {
            SharedPreferences preferences = getSharedPreferences("first_pref", Context.MODE_PRIVATE);
            firstLaunch = preferences.getBoolean("isFirstIn", true);
            if (firstLaunch) { // 显示引导页
                messageHandler.sendEmptyMessageDelayed(1001, 0L);
            } else {
                messageHandler.sendEmptyMessageDelayed(1000, 0L);
            }
        }
        // Set after the checks, so only instances after the first one in this process take the
        // immediate path.
        initialized = true; // 初始化过一次
        showUpgradeNotice();
    }

    /**
     * 启动广告的url忽略按钮
     */
    public void onClickDynamicImageIgnoreBtn(View view) {
        ignoreAd();
    }

    /**
     * 启动广告的url地址
     */
    public void onClickDynamicImageView(View view) {
        skipAd();
    }

    protected void onCreate(Bundle savedInstanceState) { // 入口

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash); // 载入splash.layout
        setTitleBarVisible(false);
        // The splash opens the lock screen itself (navigateNext), so the base's lock check skips it.
        needUnlock = false;
        adLayout = findViewById(R.id.splash_dynamic_image_area_layout);
        skipButton = (Button) findViewById(R.id.dynamic_image_skip_btn);
        // The ad bitmap, link and duration must be loaded before showAd, which reads all three.
        adBitmap = SplashManager.getInstance().loadBitmap();
        adUrl = SplashManager.getInstance().getLink(); // 动态图片点击的url
        adSeconds = SplashManager.getInstance().getDuration();
        showAd();
        // The request goes out after the countdown has started, and its reply can cancel the
        // countdown through handleUpdateFlag.
        requestVersionUpdate(); // 版本更新请求
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK: // 当按下返回键时不执行任何操作
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    protected void onPause() {
        super.onPause();
    }
}
