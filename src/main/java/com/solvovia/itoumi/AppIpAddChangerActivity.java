/*
 * A debug screen that shows and changes the server settings the app talks to: host, project name
 * and whether requests are encrypted. readIntent looks up the views, and checkUnlock attaches
 * listeners to the host radio group and the two toggles. initData writes the current host, project
 * name, encryption flag, user id, channel meta-data and analytics switches into text views, and
 * checks the radio button that matches the host. onPause applies a typed custom host and persists
 * all three settings through ServerConfig.
 */
package com.solvovia.itoumi;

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

import com.solvovia.itoumi.net.ApiUrls;
import com.solvovia.itoumi.net.HttpTask;
import com.solvovia.itoumi.util.LogUtils;
import com.solvovia.itoumi.util.ServerConfig;
import com.solvovia.itoumi.util.UserInfoUtils;
import com.solvovia.itoumi.util.analytics.SessionTracker;
import com.solvovia.itoumi.util.stat.PageTracker;
import com.solvovia.itoumi.util.stat.Statistics;

public class AppIpAddChangerActivity extends BaseActivity {
    private TextView infoText, userIdText, channelInfoText;
    private RadioGroup hostGroup;
    private RadioButton devHostRadio, devPortRadio;
    private RadioButton test8181Radio, test8383Radio;
    private RadioButton pre8080Radio, pre8090Radio, pre51Radio;
    private RadioButton prodIpRadio;
    private RadioButton backServiceRadio, serviceRadio;
    private RadioButton customHostRadio;
    EditText customHostEdit;
    private ToggleButton channelToggle, encryptToggle;

    /**
     * Stays empty unless the manifest meta-data lookup in initData succeeds.
     */
    private String channelName = "";

    public static void start(Context context) {
        context.startActivity(new Intent(context, AppIpAddChangerActivity.class));
    }

    private void readIntent() {
        infoText = (TextView) findViewById(R.id.txtv_url_info);
        userIdText = (TextView) findViewById(R.id.txtv_user_info);
        channelInfoText = (TextView) findViewById(R.id.txtv_channel_info);

        hostGroup = (RadioGroup) findViewById(R.id.rdoGrp_host);

        devHostRadio = (RadioButton) findViewById(R.id.rdoBtn_dev_host);
        devPortRadio = (RadioButton) findViewById(R.id.rdoBtn_dev_port);

        test8181Radio = (RadioButton) findViewById(R.id.rdoBtn_8181);
        test8383Radio = (RadioButton) findViewById(R.id.rdoBtn_8383);

        pre8080Radio = (RadioButton) findViewById(R.id.rdoBtn_8080);
        pre8090Radio = (RadioButton) findViewById(R.id.rdoBtn_8090);
        pre51Radio = (RadioButton) findViewById(R.id.rdoBtn_8080_51);

        prodIpRadio = (RadioButton) findViewById(R.id.rdoBtn_prod_ip);

        backServiceRadio = (RadioButton) findViewById(R.id.rdoBtn_backservice);
        serviceRadio = (RadioButton) findViewById(R.id.rdoBtn_service);

        customHostRadio = (RadioButton) findViewById(R.id.rdoBtn_custom_host);
        customHostEdit = (EditText) findViewById(R.id.editText_host);

        channelToggle = (ToggleButton) findViewById(R.id.toggle_channel);
        encryptToggle = (ToggleButton) findViewById(R.id.toggle_encrypt);
    }

    private void checkUnlock() {
        hostGroup.setOnCheckedChangeListener(new HostCheckedChangeListener(this)); // RadioGroup onCheck

        // toggle onCheck
        channelToggle.setOnCheckedChangeListener(new ChannelToggleChangeListener(this));
        encryptToggle.setOnCheckedChangeListener(new EncryptToggleChangeListener(this));
    }

    @Override
    protected void initData() {
        String host = ApiUrls.getHost();
        // The local variable is named activity, but it holds the project name, which later decides
        // the channel toggle.
        String activity = ApiUrls.getProjectName();

        boolean isEncrpy = HttpTask.isEncrypt();

        String urlInfo = "域名：" + host + "   项目名：" + activity
                + "   是否加密：" + isEncrpy;
        infoText.setText(urlInfo);

        // Any exception here is swallowed and channelName keeps its previous value. That includes
        // a null metaData when the manifest declares no meta-data.
        try {
            PackageManager pm = getPackageManager();
            ApplicationInfo appInfo = pm.getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            // Bundle.getString returns null for a missing key, and the user info line then shows
            // the text "null" as the channel name.
            channelName = appInfo.metaData.getString("DRANEVEX_CHANNEL");
        } catch (Exception e) {
        }

        String userInfo = "当前userId：" + UserInfoUtils.getUserId(this)
                + ";    渠道名:" + channelName;
        userIdText.setText(userInfo);

        //渠道统计开关
        boolean tdahEnabled = Statistics.isEnabled();
        boolean tdEnabled = PageTracker.isEnabled();
        boolean sessionEnabled = SessionTracker.isEnabled();
        boolean miPushEnabled = ApplicationMy.isMiPushEnabled();
        boolean logSwitch = LogUtils.isLogEnabled();

        channelInfoText.setText("tdah:" + tdahEnabled + "; tdh:" + tdEnabled
                + "; 发:" + sessionEnabled + "; MiPush:" + miPushEnabled + "; logPrinter:" + logSwitch);

        // The match is on the exact string. A host that differs by a trailing slash or a port
        // falls to default, which checks the custom option and copies the host into the edit box.
        switch (host) {
            case "http://10.100.142.50":
                devHostRadio.setChecked(true);
                break;
            case "http://10.100.142.50:9090":
                devPortRadio.setChecked(true);
                break;
            case "http://10.100.138.14:8181":
                test8181Radio.setChecked(true);
                break;
            case "http://10.100.138.14:8383":
                test8383Radio.setChecked(true);
                break;
            case "http://10.100.50.55:8080":
                pre8080Radio.setChecked(true);
                break;
            case "http://10.100.50.98:8090":
                pre8090Radio.setChecked(true);
                break;
            case "http://10.100.51.50:8080":
                pre51Radio.setChecked(true);
                break;
            case "http://203.0.113.10:8945":
                prodIpRadio.setChecked(true);
                break;
            case "http://api-backup.example":
                backServiceRadio.setChecked(true);
                break;
            case "http://api.example":
                serviceRadio.setChecked(true);
                break;
            default:
                customHostRadio.setChecked(true);
                customHostEdit.setText(host);
                break;
        }

        // A null or empty project name shows the channel toggle as off; any other value shows it
        // as on.
        if (TextUtils.isEmpty(activity)) {
            channelToggle.setChecked(false);
        } else {
            // If the toggle listeners are already attached when this runs, these setChecked calls
            // fire them as well.
            channelToggle.setChecked(true);
        }

        if (isEncrpy) {
            encryptToggle.setChecked(true);
        } else {
            encryptToggle.setChecked(false);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_app_ip_add_changer);

        // Views must be looked up before checkUnlock attaches listeners to them.
        readIntent();

        checkUnlock();
    }

    @Override
    protected void onPause() {
        super.onPause();

        String host = ApiUrls.getHost();

        // The edit box is read only while the custom option is checked. Its trimmed text, when not
        // empty, is applied to ApiUrls first, so the saved host matches the one in use.
        if (hostGroup.getCheckedRadioButtonId() == R.id.rdoBtn_custom_host
                && !TextUtils.isEmpty(customHostEdit.getText().toString().trim())) {
            // Leading and trailing spaces are dropped before the host is applied and saved.
            host = customHostEdit.getText().toString().trim();
            ApiUrls.setHost(host);
        }

        // The settings are saved on every pause, even when nothing changed. The encryption flag is
        // stored as the string "true" or "false".
        ServerConfig.save(this, host,
                ApiUrls.getProjectName(), String.valueOf(HttpTask.isEncrypt()));
    }
}
