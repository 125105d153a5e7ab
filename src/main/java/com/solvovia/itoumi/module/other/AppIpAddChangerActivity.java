/*
 * Debug screen for switching the API server the app talks to. initData shows the current base URL,
 * path prefix, encryption setting, user id, channel and the enabled state of several tracking and
 * logging helpers. It then sets the radio group and toggles to match those values. The radio and
 * project listeners write to ApiUrls as soon as the user changes a choice, and onPause reads the
 * custom URL field once more and saves the base URL, prefix and encryption setting through
 * IpAddressStore.
 */
package com.solvovia.itoumi.module.other;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.solvovia.itoumi.ApiUrls;
import com.solvovia.itoumi.R;
import com.solvovia.itoumi.http.HttpRequestThread;
import com.solvovia.itoumi.tools.analytics.AnalyticsTracker;
import com.solvovia.itoumi.tools.DebugLog;
import com.solvovia.itoumi.tools.IpAddressStore;
import com.solvovia.itoumi.tools.UserSession;
import com.solvovia.itoumi.tools.talkingdata.PageTrackHelper;
import com.solvovia.itoumi.tools.talkingdata.TalkingDataHelper;
import com.solvovia.itoumi.ui.base.BaseActivity;

import cn.com.welsator.MiPushHelper;

public class AppIpAddChangerActivity extends BaseActivity {

    private TextView domainText;
    private TextView debugInfoText;
    private TextView userIdText;
    private RadioButton server1Radio;
    private RadioButton server2Radio;
    private RadioButton server3Radio;
    private RadioButton server4Radio;
    private RadioButton server5Radio;
    private RadioButton server6Radio;
    private RadioGroup serverGroup;
    private RadioButton onlineRadio;
    private RadioButton onlineBackRadio;
    private RadioButton onlineBackRadio2;
    private RadioButton customRadio;
    /**
     * Stays empty unless the manifest meta-data lookup in initData returns a value.
     */
    private String channel = "";
    /**
     * Package-visible so AppIpRadioListener can read the custom URL text.
     */
    EditText customUrlInput;
    private ToggleButton projectToggle;
    private ToggleButton encryptToggle;

    public static void launch(Context context){
        Intent intent = new Intent(context, AppIpAddChangerActivity.class);
        context.startActivity(intent);
    }

    private void findViews() {
        domainText = (TextView) findViewById(R.id.domain);
        userIdText = (TextView) findViewById(R.id.userid);
        debugInfoText = (TextView) findViewById(R.id.debug_info);
        serverGroup = (RadioGroup) findViewById(R.id.server);
        server1Radio = (RadioButton) findViewById(R.id.server1);
        server2Radio = (RadioButton) findViewById(R.id.server2);
        server3Radio = (RadioButton) findViewById(R.id.server3);
        server4Radio = (RadioButton) findViewById(R.id.server4);
        server5Radio = (RadioButton) findViewById(R.id.server5);
        server6Radio = (RadioButton) findViewById(R.id.server6);
        onlineBackRadio = (RadioButton) findViewById(R.id.online_back);
        onlineBackRadio2 = (RadioButton) findViewById(R.id.online_back2);
        onlineRadio = (RadioButton) findViewById(R.id.online);
        customRadio = (RadioButton) findViewById(R.id.custom);
        customUrlInput = (EditText) findViewById(R.id.custom_url);
        projectToggle = (ToggleButton) findViewById(R.id.project_toggle);
        encryptToggle = (ToggleButton) findViewById(R.id.encrypt_toggle);
    }

    /**
     * Must run after findViews, because it attaches to the views found there.
     */
    private void setListeners() {
        serverGroup.setOnCheckedChangeListener(new AppIpRadioListener(AppIpAddChangerActivity.this));
        projectToggle.setOnCheckedChangeListener(new AppIpServiceToggleListener(AppIpAddChangerActivity.this));
        encryptToggle.setOnCheckedChangeListener(new EncryptSwitchListener(AppIpAddChangerActivity.this));
    }

    @Override
    protected void initData() {
        // These values are read live from ApiUrls and HttpRequestThread, not from storage, so the
        // screen shows whatever they hold at this moment.
        String baseUrl = ApiUrls.getBaseUrl();
        String pathPrefix = ApiUrls.getPathPrefix();
        boolean encryptEnabled = HttpRequestThread.isEncryptionEnabled();
        String domainInfo = "域名：" + baseUrl + "   "+"项目名："+pathPrefix+"   "+"是否加密："+encryptEnabled;
        domainText.setText(domainInfo);
        try {
            // If the manifest has no meta-data bundle, the exception is swallowed and channel
            // stays empty; a bundle without the key sets channel to null, which is shown as
            // "null".
            ApplicationInfo appInfo = getPackageManager()
                    .getApplicationInfo(getPackageName(),
                            PackageManager.GET_META_DATA);
            channel = appInfo.metaData.getString("DRANEVEX_CHANNEL");
        } catch (Exception ignored) {
        }

        userIdText.setText("当前userId：" + UserSession.getUserId(this)+";    渠道名:"+channel);

        // Each flag is only shown under a short label; this screen changes none of them.
        boolean isTalkingDataHelperEnabled = TalkingDataHelper.isEnabled();
        boolean isPageTracghingHelperEnabled = PageTrackHelper.isEnabled();
        boolean isAnalyticsEnabled = AnalyticsTracker.isEnabled();
        boolean isMiPushEnabled = MiPushHelper.isEnabled();
        boolean isDuandianEnabled = DebugLog.isEnabled();
        debugInfoText.setText(
                "tdah:"+ isTalkingDataHelperEnabled +
                "; tdh:"+ isPageTracghingHelperEnabled +
                "; 发:"+ isAnalyticsEnabled +
                "; MiPush:"+ isMiPushEnabled +
                "; logPrinter:"+isDuandianEnabled);

        // Each known base URL checks its own radio button, and any other value selects the custom
        // option and copies the URL into the text field so it can be edited.
        switch (baseUrl) {
            case "http://10.100.142.50:9090":
                server1Radio.setChecked(true);
                break;
            case "http://10.100.138.14:8181":
                server2Radio.setChecked(true);
                break;
            case "http://10.10.105.154:8080":
                server3Radio.setChecked(true);
                break;
            case "http://10.10.107.186:8080":
                server4Radio.setChecked(true);
                break;
            case "http://10.10.105.156:8080":
                server5Radio.setChecked(true);
                break;
            case "http://203.0.113.10:8945":
                server6Radio.setChecked(true);
                break;
            case "http://service-back.example":
                onlineBackRadio.setChecked(true);
                break;
            case "http://service-back2.example":
                onlineBackRadio2.setChecked(true);
                break;
            case "http://service.example":
                onlineRadio.setChecked(true);
                break;
            default:
                customRadio.setChecked(true);
                customUrlInput.setText(baseUrl);
                break;
        }

        // The project toggle shows only whether some path prefix is set, not which one.
        if(TextUtils.isEmpty(pathPrefix)){
            projectToggle.setChecked(false);
        }else{
            projectToggle.setChecked(true);
        }

        if(encryptEnabled){
            encryptToggle.setChecked(true);
        }else{
            encryptToggle.setChecked(false);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before findViews looks up ids in it.
        setContentView(R.layout.ip_changer);
        findViews();
        setListeners();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Without a custom choice, the base URL already written by the radio listener is saved as
        // it stands, trimmed.
        String baseUrl = ApiUrls.getBaseUrl().trim();
        if (serverGroup.getCheckedRadioButtonId() == R.id.custom) {

            if (customUrlInput.getText().toString().trim().startsWith("http://")
                    || customUrlInput.getText().toString().trim().startsWith("https://")) {
                baseUrl = customUrlInput.getText().toString().trim();
            } else {
                baseUrl = "http://" + customUrlInput.getText().toString().trim();
            }
            ApiUrls.setBaseUrl(baseUrl);

        }

        // Saving happens on every pause, even with no changes, and the encryption flag is stored
        // as the string "true" or "false".
        IpAddressStore.saveIpInfo(this,baseUrl,ApiUrls.getPathPrefix(),
                String.valueOf(HttpRequestThread.isEncryptionEnabled()));
    }
}
