/*
 * Screen that offers a new app version and, on request, downloads and installs it. The version
 * bean arrives as a serializable extra, and onCreate reads it, binds the views, wires the close,
 * skip and update listeners, and shows the offer panel. The update listener switches to the
 * progress panel and calls startDownload, whose worker thread reports through progressHandler and
 * finally calls installApk. A failed download switches back to the offer panel so the update can
 * be started again.
 */
package com.solvovia.itoumi.module.other;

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

import com.solvovia.itoumi.R;
import com.solvovia.itoumi.bean_v2.VersionUpdateInfoBean;
import com.solvovia.itoumi.ui.base.BaseActivity;

import java.io.File;

/**
 * apk更新页面：下载并安装新版本
 */
public class ApkUpdateActivity extends BaseActivity {

    private ImageView closeButton;
    private TextView messageView;
    LinearLayout progressLayoutTop;
    private TextView laterButton;
    private TextView updateButton;
    ProgressBar progressBar;
    LinearLayout progressLayout;
    TextView progressText;
    /**
     * Created while the activity is constructed on the main thread, so the Handler it extends is
     * tied to that thread's looper and the worker thread can change views only by sending it
     * messages.
     */
    Handler progressHandler = new ApkUpdateProgressHandler(ApkUpdateActivity.this);

    /**
     * Replaced in readIntentData by the bean from the intent, and that bean is what the download
     * and skip paths read.
     */
    VersionUpdateInfoBean updateInfo = new VersionUpdateInfoBean();


    /***
     * 得到跳转过来的对象
     */
    private void readIntentData(){
        // The key must match the one launch writes.
        updateInfo = (VersionUpdateInfoBean) intent.getSerializableExtra("versionUpdateInfoBean");
    }

    public static void launch(Context currActivity, VersionUpdateInfoBean versionUpdateInfoBean){
        Intent intent = new Intent(currActivity, ApkUpdateActivity.class);
        intent.putExtra("versionUpdateInfoBean", versionUpdateInfoBean);
        currActivity.startActivity(intent);
    }

    @Override
    protected void initData() {

    }

    /***
     * 得到控件的id
     */
    private void findViews(){
        progressLayoutTop = (LinearLayout) findViewById(R.id.progress_layout_top);
        closeButton = (ImageView) findViewById(R.id.close_button);
        messageView = (TextView) findViewById(R.id.message);
        laterButton = (TextView) findViewById(R.id.skip_button);
        updateButton = (TextView) findViewById(R.id.update_button);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        progressLayout = (LinearLayout) findViewById(R.id.progressLayout);
        progressText = (TextView) findViewById(R.id.progress_text);
    }

    /***
     * 给控件设置监听事件
     */
    private void setListeners(){
        closeButton.setOnClickListener(new ApkUpdateCloseListener(ApkUpdateActivity.this));
        laterButton.setOnClickListener(new ApkUpdateSkipListener(ApkUpdateActivity.this));
        updateButton.setOnClickListener(new ApkUpdateRetryListener(ApkUpdateActivity.this));
    }

    /***
     * 启动下载
     */
    final void startDownload(){
        // Each call starts a new ApkDownloadThread that works on this activity's shared fields.
        new ApkDownloadThread(ApkUpdateActivity.this).start();
    }

    /***
     * 设置初始文本
     */
    private void showUpdateInfo(){
        // Shows the offer panel and hides the progress panel, the same state the progress handler
        // restores after a failure.
        progressLayoutTop.setVisibility(View.VISIBLE);
        progressLayout.setVisibility(View.GONE);
        messageView.setText(updateInfo.getNewVerMessage());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.apk_update_layout);
        // readIntentData must run before showUpdateInfo, which reads the message from updateInfo,
        // and findViews must run before the listener and text setup that use the views.
        readIntentData();
        findViews();
        setListeners();
        showUpdateInfo();
    }

    /***
     * 安装apk
     * @param file
     */
    protected void installApk(File file) {

        // If the file does not exist, nothing happens and the screen stays as it is.
        if(file.exists()) {

            Intent intent = new Intent();

        //执行动作

        intent.setAction(Intent.ACTION_VIEW);

        // NEW_TASK makes the package installer start in its own task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        intent.setDataAndType(Uri.fromFile(file),"application/vnd.android.package-archive");

        startActivity(intent);
        // The app's own process is killed right after the package is handed to the installer.
        Process.killProcess(Process.myPid());
    }
        
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning false without calling super means the update screen cannot be left with the
        // back key, only through its own buttons or the installer.
        if (keyCode == KeyEvent.KEYCODE_BACK) { //屏蔽掉本activity的back按键
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
