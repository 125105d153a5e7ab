/*
 * Sets up the application process. It stores itself as a static instance, registers an activity
 * lifecycle tracker, and applies any saved server host, path prefix and encryption flag. It then
 * turns the analytics helpers on and debug output off. The overridden getters return fixed values,
 * except isEncrypt, which returns the stored encryption flag.
 */
package com.solvovia.itoumi;

import android.text.TextUtils;

import cn.com.prinoto.MainApplicationBase;
import cn.com.prinoto.utils.ComUtilPrj;
import cn.dranevex.itoumi.analysis.AnalysisConfig;
import cn.dranevex.itoumi.analysis.MobDraneVex;

import com.solvovia.itoumi.http.HttpRequestThread;
import com.solvovia.itoumi.tools.DebugLog;
import com.solvovia.itoumi.tools.IpAddressStore;
import com.solvovia.itoumi.tools.analytics.AnalyticsTracker;
import com.solvovia.itoumi.tools.talkingdata.PageTrackHelper;
import com.solvovia.itoumi.tools.talkingdata.TalkingDataHelper;

public class ApplicationMy extends MainApplicationBase {

    private static ApplicationMy instance;

    public static ApplicationMy getInstance2() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Stored before the setup calls below, so code they run can already reach getInstance2.
        instance = this;
        registerActivityLifecycleCallbacks(new ActivityLifecycleTracker(this));
        initConfig();
        applyDebugSettings();
    }

    /** 读取本地保存的服务地址、路径前缀和加密开关 */
    private void initConfig() {
        String ipAddressString = IpAddressStore.getIpAddress(getApplicationContext());
        String projectNameString = IpAddressStore.getProjectName(getApplicationContext());
        String encryptFlagString = IpAddressStore.getEncryptFlag(getApplicationContext());
        // Each saved value is applied only when non-empty; otherwise the values already in
        // AppConfig2 stay.
        if (!TextUtils.isEmpty(ipAddressString))
            ApiUrls.setBaseUrl(ipAddressString);
        if (!TextUtils.isEmpty(projectNameString))
            ApiUrls.setPathPrefix(projectNameString);
        if (!TextUtils.isEmpty(encryptFlagString)) {
            // Boolean.valueOf gives true only for "true" in any letter case, so "1" or "yes" turn
            // encryption off.
            boolean encryptFlag = Boolean.valueOf(encryptFlagString);
            HttpRequestThread.setEncryptionEnabled(encryptFlag);
            // debugMode holds the encryption flag, which isEncrypt reports and ComUtilPrj is
            // given.
            AppConfig2.debugMode = encryptFlag;
            ComUtilPrj.set_isEncryptFlag(AppConfig2.debugMode);
        }
        // The analytics reports go to the app's server address, stored or built in.
        AnalysisConfig.setServerUrl(ApiUrls.getBaseUrl());
    }

    private void applyDebugSettings() {
        PageTrackHelper.setEnabled(true);
        TalkingDataHelper.setEnabled(true);
        AnalyticsTracker.setEnabled(true);
        MobDraneVex.setDebug(false);
        DebugLog.setEnabled(false);
    }

    @Override
    public String getProjectName() {
        return "yixintoumi";
    }

    @Override
    public boolean isTest() {
        return false;
    }

    @Override
    public boolean isEncrypt() {
        return AppConfig2.debugMode;
    }

    @Override
    public boolean isDebug() {
        return false;
    }
}
