/*
 * First login step, where the user enters a mobile number that is sent to the server.
 * recordBackgroundTime posts the number through an HttpTask whose parser fills mobileQuery and
 * mobileResult for the handler to read. where records which screen started this one: value 6 jumps
 * straight to the password screen when no one is logged in, and 2 or 3 decide where the back key
 * leads. Views, listeners and the handler all receive this activity and reach its non-private
 * fields.
 */
package com.solvovia.itoumi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvovia.itoumi.bean.MobileQueryBean;
import com.solvovia.itoumi.bean.ResponseData;
import com.solvovia.itoumi.bean.account.LoginUrlBean;
import com.solvovia.itoumi.net.ApiUrls;
import com.solvovia.itoumi.net.HttpTask;
import com.solvovia.itoumi.net.LoginState;
import com.solvovia.itoumi.net.RequestParams;
import com.solvovia.itoumi.parser.MobileParser;
import com.solvovia.itoumi.util.AppState;
import com.solvovia.itoumi.util.UserInfoUtils;
import com.solvovia.itoumi.util.analytics.SessionTracker;
import com.solvovia.itoumi.util.stat.PageTracker;

public class IdentifyLoginMobileActivity extends BaseActivity {
	LinearLayout backLayout;
	private TextView registerText;
	private LinearLayout loginButton;
	/**
	 * Read from the intent with a default of 0; 2 and 3 change back-key routing and 6 skips to the
	 * password step.
	 */
	int where;
	EditText mobileInput;
	private TextView forgetPasswordText;
	String mobile;
	/**
	 * Comes from startWithUrl; null when the screen was opened through start().
	 */
	LoginUrlBean loginUrlBean;
	MobileQueryBean mobileQuery = new MobileQueryBean();
	ResponseData mobileResult = new ResponseData();
	private MobileParser mobileParser = new MobileParser(mobileQuery, mobileResult);
	private Handler handler = new LoginMobileHandler(this);
	
	public static void start(Context context, int where) {
		Intent intent = new Intent(context, IdentifyLoginMobileActivity.class);
		intent.putExtra("where", where);
		context.startActivity(intent);
	}
	
	public static void startWithUrl(Context context, int where, LoginUrlBean loginUrlBean) {
		Intent intent = new Intent(context, IdentifyLoginMobileActivity.class);
		intent.putExtra("where", where);
		Bundle bundle = new Bundle();
		// The key must match the one read in initData.
		bundle.putSerializable("userRegistOrLoginURLBean", loginUrlBean);
		intent.putExtras(bundle);
		context.startActivity(intent);
	}
	
	private void readIntent() {
		// backLayout is bound to the loading_layout view and is used as the loading overlay.
		backLayout = (LinearLayout)findViewById(R.id.loading_layout);
		registerText = (TextView)findViewById(R.id.loign_step1_register);
		mobileInput = (EditText)findViewById(R.id.login_step1_phone);
		forgetPasswordText = (TextView)findViewById(R.id.login_step1_forget_pwd);
		loginButton = (LinearLayout)findViewById(R.id.login_step1_next_step);
	}
	
	private void checkUnlock() {
		backLayout.setOnClickListener(new LoginMobileBackLayoutClickListener(this));
		registerText.setOnClickListener(new LoginMobileRegisterClickListener(this));
		loginButton.setOnClickListener(new LoginMobileNextClickListener(this));
		forgetPasswordText.setOnClickListener(new LoginMobileForgetClickListener(this));
	}
	
	final void recordBackgroundTime() {
		// Shows the overlay, then calls ApiUrls.init() before the URL is read; the mobile field
		// must already hold the number to send.
		backLayout.setVisibility(View.VISIBLE);
		ApiUrls.init();
		String requestUrl = ApiUrls.getMobileUrl();
		RequestParams requestParams = new RequestParams(this);
		requestParams.addHead("faceCode", "user.getmobile");
		requestParams.addParam("mobile", mobile);
		new HttpTask(requestUrl, requestParams.build(), mobileParser, handler).start();
	}
	
	final void setCrashHandler() {
		// where 2 and 3 both select tab 3 and open the main tab screen; any other value only sets
		// the flag and closes.
		switch(where) {
			case 3:
				MainTabActivity.defaultTab = 3;
				MainTabActivity.launch(IdentifyLoginMobileActivity.this, 3);
				break;
			case 2:
				MainTabActivity.defaultTab = 3;
				MainTabActivity.launch(IdentifyLoginMobileActivity.this, 3);
				break;
		}
		
		// The flag is set on every path, before finish.
		LoginState.flag = 1;
		finish();
	}
	
	@Override
	protected void initData() {
		PageTracker.onPageStart(this);
		SessionTracker.onSessionStart(this);
		where = intent.getIntExtra("where",0);
		// getExtras is non-null because both start methods put "where"; the bean cast yields null
		// when only start() was used.
		loginUrlBean = (LoginUrlBean)intent.getExtras().get("userRegistOrLoginURLBean");
		// With where 6 and no user logged in, the password screen opens at once with the stored
		// mobile and the login bean.
		if(6  == where && !AppState.loggedIn) {
			IdentifyLoginPasswordActivity.start(this,UserInfoUtils.getMobile(this),where,loginUrlBean);
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		readIntent();
		checkUnlock();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(KeyEvent.KEYCODE_BACK == keyCode) {
			// Back is consumed and routed through the same exit as the other close paths.
			setCrashHandler();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Ends the page and session tracking started in initData.
		PageTracker.onPageEnd(this);
		SessionTracker.onSessionEnd(this);
	}
	
}
