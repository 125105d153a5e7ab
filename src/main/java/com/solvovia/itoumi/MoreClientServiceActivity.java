/*
 * Shows a customer-service contact page built from fixed local data. onCreate only sets the
 * layout, and initData does the rest in a fixed order: it starts page and session tracking,
 * resolves the views and the clipboard service, attaches click listeners, and fills the texts from
 * the ClientServiceModel created with the activity. Each listener is constructed with this
 * activity. showCallDialog and showMessage each replace the single callDialog field with a new
 * dialog. The tracking started in initData is ended in onPause.
 */
package com.solvovia.itoumi;

import android.annotation.SuppressLint;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvovia.itoumi.a.ClientServiceModel;
import com.solvovia.itoumi.d.c.SessionTracker;
import com.solvovia.itoumi.d.PhoneUtils;
import com.solvovia.itoumi.d.f.PageTracker;
import com.solvovia.itoumi.widget.ConfirmDialog;

public class MoreClientServiceActivity extends BaseActivity
{
    private ImageView backButton;
    private TextView hotlinePhoneText;
    TextView hotlineText;
    TextView emailText;
    TextView workTimeText;
    TextView addressText;
    private RelativeLayout callLayout;
    private RelativeLayout onlineLayout;
    private RelativeLayout emailLayout;
    private RelativeLayout weiboLayout;
    private RelativeLayout wechatLayout;
    ClipboardManager clipboardManager;

    private ConfirmDialog callDialog;
    /**
     * Built with no arguments when the activity is constructed, so the displayed texts are
     * whatever its getters return; nothing on this page loads them from the network.
     */
    ClientServiceModel serviceInfo = new ClientServiceModel();


    public static void start(final Context context)
    {
        context.startActivity(new Intent(context, MoreClientServiceActivity.class));
    }

    /**
     * Builds a one-button dialog whose OK listener receives this activity. It overwrites
     * callDialog, so the field only ever refers to the most recent dialog.
     */
    private void showMessage(String message)
    {
        callDialog = new ConfirmDialog(this);
        callDialog.setMessage(message);
        callDialog.setPositiveButton("确定", new MessageDialogOkListener(this));
        callDialog.build().show();
    }

    /**
     * The phone argument goes only to the OK listener. The title and message are fixed strings, so
     * the number shown to the user does not depend on phone. It is package-private and final, so
     * listeners in this package can call it.
     */
    final void showCallDialog(final String phone)
    {
        callDialog = new ConfirmDialog(this);
        callDialog.setTitle("是否拨打示例网客服电话");
        callDialog.setMessage("全国免费咨询电话：400-000-0000");
        callDialog.setPositiveButton("确定", new CallDialogOkListener(this, phone));
        callDialog.setNegativeButton("取消", null);
        callDialog.build().show();
    }

    /**
     * Despite its name, reads no Intent extras. It resolves every view from the layout set in
     * onCreate and gets the clipboard service. It must run before checkUnlock and
     * recordBackgroundTime, which dereference these fields.
     */
    private void readIntent()
    {

        backButton = (ImageView) findViewById(R.id.toolbar_back);
        callLayout = (RelativeLayout) findViewById(R.id.setting_client_service_call_layout);
        hotlineText = (TextView) findViewById(R.id.hotline_text_view);
        emailText = (TextView) findViewById(R.id.email_text_view);
        workTimeText = (TextView) findViewById(R.id.work_time_text_view);
        addressText = (TextView) findViewById(R.id.address_text_view);
        hotlinePhoneText = (TextView) findViewById(R.id.call_phone_text_view);
        onlineLayout =(RelativeLayout) findViewById(R.id.setting_client_service_online_layout);
        emailLayout = (RelativeLayout) findViewById(R.id.setting_client_service_email_layout);
        weiboLayout = (RelativeLayout) findViewById(R.id.setting_client_service_weibo_layout);
        wechatLayout = (RelativeLayout) findViewById(R.id.setting_client_service_wechat_layout);
        clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
    }

    /**
     * Gives each clickable row (and the back button) its own listener built with this activity.
     * The plain text views get no listeners.
     */
    @SuppressLint("NewApi")
    private void checkUnlock()
    {
        backButton.setOnClickListener(new ServiceLayoutClickListener(this));
        onlineLayout.setOnClickListener(new HotlineClickListener(this));
        emailLayout.setOnClickListener(new OnlineClickListener(this));
        weiboLayout.setOnClickListener(new EmailClickListener(this));
        wechatLayout.setOnClickListener(new WechatClickListener(this));
        callLayout.setOnClickListener(new CallLayoutClickListener(this));
    }

    private void recordBackgroundTime()
    {
        hotlineText.setText(serviceInfo.getHotline());
        emailText.setText(serviceInfo.getEmail());
        workTimeText.setText(serviceInfo.getWorkTime());
        addressText.setText(serviceInfo.getAddress());
        // Only the hotline phone is passed through PhoneUtils.formatPhone; the other fields are
        // shown exactly as the model returns them.
        hotlinePhoneText.setText(PhoneUtils.formatPhone(serviceInfo.getHotlinePhone()));
    }

    @Override
    protected void initData()
    {
        PageTracker.begin(this);
        SessionTracker.begin(this);
        // The order matters: views must be resolved before listeners are attached and before the
        // texts are filled, or both later calls hit null fields.
        readIntent();
        checkUnlock();
        recordBackgroundTime();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_client_service);
    }

    @Override
    protected void onPause()
    {
        // Closes the page and session tracking that initData opened, so each begin call is paired
        // with an end.
        super.onPause();
        PageTracker.end(this);
        SessionTracker.end(this);
    }

}
