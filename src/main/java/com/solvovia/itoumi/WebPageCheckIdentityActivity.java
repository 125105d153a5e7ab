/*
 * Shows a password panel for confirming the user's identity. It is opened with a url extra by two
 * launch methods that differ only in the calling activity's type. onCreate reads the url, binds
 * the views and attaches listeners, and initData schedules DelayedStartTask 500 ms later.
 * setCrashHandler sends a login request with the stored user name and the typed password, passing
 * loginPresenter and the LoginHandler field to HttpTask for the result.
 */
package com.solvovia.itoumi;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvovia.itoumi.model.AccountModel;
import com.solvovia.itoumi.model.ResponseData;
import com.solvovia.itoumi.net.ApiUrls;
import com.solvovia.itoumi.net.HttpTask;
import com.solvovia.itoumi.net.RequestParams;
import com.solvovia.itoumi.presenter.LoginPresenter;
import com.solvovia.itoumi.util.AnalyticsManager;
import com.solvovia.itoumi.util.UserInfoUtils;
import com.solvovia.itoumi.util.stats.PageTracker;

public class WebPageCheckIdentityActivity extends BaseActivity {
	LinearLayout titleBar;
	String url = "";
	
	private RelativeLayout loginPanel;
	private ImageView closeButton;
	EditText passwordField;
	private TextView loginButton;

	AccountModel loginModel = new AccountModel();
	ResponseData checkModel = new ResponseData();
	/**
	 * Built over loginModel and checkModel, which Java initialises first because their fields are
	 * declared above this one.
	 */
	private LoginPresenter loginPresenter = new LoginPresenter(loginModel, checkModel);
	private Handler handler = new LoginHandler(this);
	
	public static void launchFromPage(WebPageActivity webPg, String url) {
		Intent intent = new Intent(webPg, WebPageCheckIdentityActivity.class);
		intent.putExtra("url", url);
		webPg.startActivity(intent);
	}
	
	public static void launchFromTask(WebPageActivity_SingTask webPg, String url) {
		Intent intent = new Intent(webPg, WebPageCheckIdentityActivity.class);
		intent.putExtra("url", url);
		webPg.startActivity(intent);
	}
	
	private void readIntent() {
		Intent intent = getIntent();
		// Holds the page address; it is null if the extra was not set.
		this.url = intent.getStringExtra("url");
	}
	
	/**
	 * 绑定UI
	 */
	private void checkUnlock() {
		titleBar = (LinearLayout) findViewById(R.id.back_lin);
		loginPanel = (RelativeLayout) findViewById(R.id.checkidentity_paswdcontain);
		closeButton = (ImageView) findViewById(R.id.checkidentity_close_btn);
		passwordField = (EditText) findViewById(R.id.checkidentity_text_Pwd);
		loginButton = (TextView) findViewById(R.id.checkidentity_button_ok_btn);
	}
	
	/**
	 * 设置监听器
	 */
	private void recordBackgroundTime() {
		titleBar.setOnClickListener(new LoginClickListener(this));
		closeButton.setOnClickListener(new CloseIdentityClickListener(this));
		loginPanel.setOnClickListener(new PanelClickListener(this));
		loginButton.setOnClickListener(new SubmitClickListener(this));
	}
	
	/**
	 * 提交用户名和密码进行登录校验
	 */
	final void setCrashHandler() {
		titleBar.setVisibility(View.VISIBLE);
		
		// This local url is the login endpoint and shadows the field, which keeps the page address
		// unchanged.
		String url = ApiUrls.getLoginUrl();
		RequestParams params = new RequestParams(this);
		params.addHeader("faceCode", "user.login");
		// The user name comes from stored user info, not from this screen; only the password is
		// typed here.
		params.addParam("userName", UserInfoUtils.getUserName(this));
		params.addParam("password", passwordField.getText().toString());
		new HttpTask(url, params.build(), loginPresenter, handler).start();
	}
	
	/**
	 * 延迟 500 毫秒后执行任务
	 */
	@Override
	protected void initData() {
		PageTracker.onResume(this);
		AnalyticsManager.SessionTracker.onResume(this);
		
		// A new Handler on the calling thread's looper, separate from the LoginHandler field,
		// posts DelayedStartTask after 500 ms.
		Handler handler = new Handler();
		Runnable r = new DelayedStartTask(this);
		handler.postDelayed(r, 500);
	}

	/*********************** Overrides ***************************/
	
	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		this.setContentView(R.layout.activity_checkidentity_pwd);
		readIntent();
		// Views must be found before recordBackgroundTime attaches listeners to them; in the
		// reverse order the fields would still be null.
		checkUnlock();
		recordBackgroundTime();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		PageTracker.onPause(this);
		AnalyticsManager.SessionTracker.onPause(this);
	}	
}
