/*
 * Lists customer-service contact details and reacts to taps on them. bindViews, bindListeners and
 * fillServiceInfo all run from initData, so they depend on the layout set by setContentView in
 * onCreate. Each row gets its own listener constructed with this activity, and the package-private
 * text views, clipboard, serviceInfo, showCallConfirm and showToast are visible to classes in this
 * package. fillServiceInfo copies each value from serviceInfo into its text view, formatting the
 * hotline with FormatUtils.formatDashed.
 */
package com.solvovia.itoumi.module.more;

import android.annotation.SuppressLint;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solvovia.itoumi.R;
import com.solvovia.itoumi.bean_v2.ServiceInfoBean;
import com.solvovia.itoumi.tools.FormatUtils;
import com.solvovia.itoumi.ui.base.BaseActivity;
import com.solvovia.itoumi.widget.AlertDialogBuilder;

public class MoreClientServiceActivity extends BaseActivity {
	private ImageView backButton;
	private RelativeLayout wechatRow;
	TextView wechatText;
	private RelativeLayout blogRow;
	TextView blogText;
	private RelativeLayout emailRow;
	TextView emailText;
	private RelativeLayout qqGroupRow;
	TextView qqGroupText;
	private RelativeLayout hotlineRow;
	private TextView hotlineText;
	private AlertDialogBuilder dialog;
	
	/**
	 * This bean is created here, and fillServiceInfo shows whatever its getters return; this class
	 * loads no other data into it.
	 */
	ServiceInfoBean serviceInfo = new ServiceInfoBean();
	@SuppressWarnings("deprecation")
	ClipboardManager clipboard;

	public static void start(Context context) {
		context.startActivity(new Intent(context, MoreClientServiceActivity.class));
	}
	
	/**
	 * 无标题的聚焦的dialog
	 * @param messageHint
	 */
	@SuppressWarnings("deprecation")
	private void showMessage(String messageHint){
		// Each call replaces the dialog field with a fresh builder, so only the most recent dialog
		// stays referenced.
		dialog = new AlertDialogBuilder(this);
		dialog.setMessage(messageHint);
		dialog.setPositiveButton("确定", new ClientServiceDialogClickListener(this));
		dialog.create().show();
	}
	
	/**
	 * 拨打客服电话的弹窗
	 * @param hotLine 客服电话
	 */
	@SuppressWarnings("deprecation")
	void showCallConfirm(final String hotLine){
		// hotLine is handed only to ServiceCallConfirmListener; the title and message text are
		// fixed strings.
		dialog = new AlertDialogBuilder(this);
		dialog.setTitle("是否拨打示例网客服电话");
		dialog.setMessage("全国免费咨询电话：400-000-0000");
		dialog.setPositiveButton("确定", new ServiceCallConfirmListener(this, hotLine));
		dialog.setNegativeButton("取消", null);
		dialog.create().show();
	}

	@SuppressLint("NewApi")
	@SuppressWarnings("deprecation")
	private void bindViews() {
		backButton = ((ImageView) findViewById(R.id.iv_back_client_service));
		wechatRow = ((RelativeLayout) findViewById(R.id.rl_client_wechat));
		wechatText = ((TextView) findViewById(R.id.tv_client_wechat));
		blogText = ((TextView) findViewById(R.id.tv_client_blog));
		emailText = ((TextView) findViewById(R.id.tv_client_email));
		qqGroupText = ((TextView) findViewById(R.id.tv_client_qq_group));
		hotlineText = ((TextView) findViewById(R.id.tv_client_hot_line));
		blogRow = ((RelativeLayout) findViewById(R.id.rl_client_blog));
		emailRow = ((RelativeLayout) findViewById(R.id.rl_client_email));
		qqGroupRow = ((RelativeLayout) findViewById(R.id.rl_client_qq_group));
		hotlineRow = ((RelativeLayout) findViewById(R.id.rl_client_hot_line));
		// "clipboard" is the value of Context.CLIPBOARD_SERVICE; the result is cast to
		// android.content.ClipboardManager.
		clipboard = ((ClipboardManager) getSystemService("clipboard"));
	}
		
	private void bindListeners(){
		backButton.setOnClickListener(new ClientServiceFinishClickListener(this));
		wechatRow.setOnClickListener(new ClientServiceCopyWechatClickListener(this));
		blogRow.setOnClickListener(new ClientServiceCopyWeiboClickListener(this));
		emailRow.setOnClickListener(new ClientServiceCopyEmailClickListener(this));
		qqGroupRow.setOnClickListener(new ClientServiceCopyQqGroupClickListener(this));
		hotlineRow.setOnClickListener(new ClientServiceHotLineClickListener(this));
	}
	
	private void fillServiceInfo(){
		wechatText.setText(serviceInfo.getWeChat());
		blogText.setText(serviceInfo.getBlog());
		emailText.setText(serviceInfo.getEmail());
		qqGroupText.setText(serviceInfo.getQqGroup());
		hotlineText.setText(FormatUtils.formatDashed(serviceInfo.getHotLine()));
	}

	@Override
	protected void initData() {
		// bindViews must run first, because the listeners and text are set on the views it finds.
		bindViews();		
		bindListeners();
		fillServiceInfo();
	}
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_toumi_client);
	}

	protected void onPause() {
		super.onPause();
	}

	/** The short confirmation that a copy listener shows. */
	void showToast(String message) {
		Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
	}
}
