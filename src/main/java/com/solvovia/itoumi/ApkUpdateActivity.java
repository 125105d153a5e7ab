/*
 * Shows an app update prompt built from the OldApkUpdateInfo passed in the launching intent, and
 * can hand a downloaded APK file to the system installer. onCreate inflates the layout, then reads
 * the intent, looks up the views, attaches the click listeners and fills in the tip text, in that
 * order, since each step uses fields set by the one before it. The listeners, the handler and the
 * thread started by setCrashHandler are all given this activity, so they can reach its
 * package-visible fields and methods. initData and onPause report page start and end to the two
 * trackers.
 */
package com.solvovia.itoumi;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Process;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solvovia.itoumi.bean.OldApkUpdateInfo;
import com.solvovia.itoumi.util.analytics.SessionTracker;
import com.solvovia.itoumi.util.stat.PageTracker;

import java.io.File;

/**
 * app更新页面
 */
public class ApkUpdateActivity extends BaseActivity {
    private ImageView iconView;
    private TextView tipText;
    private TextView updateButton, cancelButton;
    LinearLayout updateLayout;

    ProgressBar progressBar;
    LinearLayout downloadLayout;
    TextView progressText;

    OldApkUpdateInfo versionInfo = new OldApkUpdateInfo();

    Handler handler = new ApkUpdateHandler(this);

    /**
     * The extra key written here must match the one readIntent reads back, or versionInfo becomes
     * null.
     */
    public static void start(Context context, OldApkUpdateInfo vui) {
        Intent intent = new Intent(context, ApkUpdateActivity.class);
        intent.putExtra("versionUpdateInfoBean", vui);
        context.startActivity(intent);
    }

    /**
     * Replaces the default empty OldApkUpdateInfo with the object sent by start().
     */
    private void readIntent() {
        versionInfo = (OldApkUpdateInfo) intent.getSerializableExtra("versionUpdateInfoBean");
    }

    private void checkUnlock() {
        updateLayout = (LinearLayout) findViewById(R.id.lnrlyt_update_info);

        iconView = (ImageView) findViewById(R.id.image_title);
        tipText = (TextView) findViewById(R.id.txtv_update_tip);

        updateButton = (TextView) findViewById(R.id.txtv_update);
        cancelButton = (TextView) findViewById(R.id.txtv_cancel);

        progressBar = (ProgressBar) findViewById(R.id.pb_download);

        downloadLayout = (LinearLayout) findViewById(R.id.lnrlyt_download);
        progressText = (TextView) findViewById(R.id.txtv_download_progress);
    }

    /**
     * Attaches the three click listeners. It must run after checkUnlock, because the view fields
     * are null until that lookup.
     */
    private void recordBackgroundTime() {
        // icon onClick()
        iconView.setOnClickListener(new ApkUpdateIconClickListener(this));

        // update onClick()
        updateButton.setOnClickListener(new ApkUpdateButtonClickListener(this));

        // cancel onClick()
        cancelButton.setOnClickListener(new ApkCancelButtonClickListener(this));
    }

    final void setCrashHandler() {
        new ApkUpdateThread(this).start();
    }

    /**
     * Shows the prompt panel, hides the download panel and fills in the tip from versionInfo. It
     * relies on readIntent and checkUnlock having run first.
     */
    private void logScreenMetrics() {
        updateLayout.setVisibility(View.VISIBLE);
        downloadLayout.setVisibility(View.GONE);

        tipText.setText(versionInfo.getUpdateTip());
    }

    @Override
    protected void initData() {
        PageTracker.onPageStart(this);
        SessionTracker.onResume(this);
    }

    /**
     * 安装apk，随后结束当前进程
     */
    protected void installApk(File file) {
        // When the file is missing, nothing happens and the process keeps running.
        if (file.exists()) {
            Intent i = new Intent();
            i.setAction(Intent.ACTION_VIEW);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            i.setDataAndType(Uri.fromFile(file),
                    "application/vnd.android.package-archive");
            startActivity(i);
            // Kills this app's own process right after handing the APK to the installer, so any
            // code the caller has after installApk does not run.
            Process.killProcess(Process.myPid());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_apk_update);

        readIntent();

        checkUnlock();

        recordBackgroundTime();

        logScreenMetrics();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 屏蔽返回键
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Because super.onKeyDown is skipped for the back key, the default back handling never
            // runs and the user cannot close the prompt that way.
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();

        PageTracker.onPageEnd(this);
        SessionTracker.onPause(this);
    }
}
