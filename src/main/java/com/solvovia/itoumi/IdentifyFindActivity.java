/*
 * Password-reset screen: the user asks for a verification code for the mobile number passed in,
 * then enters it with a new password to reset the login password. requestStep(1) requests the code
 * and requestStep(2) sends the reset, and each result comes back through its own Handler built
 * with this activity. Both parsers write into the shared responseHolder, so a later response
 * overwrites the earlier one. On success logScreenMetrics returns to the mobile login screen with
 * the same where value.
 */
package com.solvovia.itoumi;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solvovia.itoumi.bean.AccountInfo;
import com.solvovia.itoumi.bean.ResponseData;
import com.solvovia.itoumi.net.ApiUrls;
import com.solvovia.itoumi.net.HttpTask;
import com.solvovia.itoumi.net.RequestParams;
import com.solvovia.itoumi.parser.ResetPasswordParser;
import com.solvovia.itoumi.parser.VerifyCodeParser;
import com.solvovia.itoumi.util.analytics.SessionTracker;
import com.solvovia.itoumi.util.stat.PageTracker;

import java.util.Timer;

public class IdentifyFindActivity extends BaseActivity {
	LinearLayout backLayout;
	private ImageView closeIcon;
	private LinearLayout nextButton;
	/**
	 * Passed through unchanged to the login screen after a successful reset.
	 */
	private int where;
	private String mobile;
	EditText verifyCodeInput;
	EditText passwordInput;
	TextView getCodeButton;
	private TextView submitButton;
	int countdown;
	Timer countdownTimer;
	private SpannableString hintSpan;
	private TextView mobileText;
	TextView tipText;
	private LinearLayout resultLayout;
	String verifyCode;
	String newPassword;
	/**
	 * Shared by both parsers, so it always holds the latest response.
	 */
	ResponseData responseHolder = new ResponseData();
	private AccountInfo verifyCodeResult = new AccountInfo();
	private VerifyCodeParser verifyCodeParser = new VerifyCodeParser(verifyCodeResult, responseHolder);//手机验证码
	private ResetPasswordParser resetPasswordParser = new ResetPasswordParser(null, responseHolder);//忘记密码->重设登录密码
	Handler handler = new FindPasswordTimerHandler(this);
	private Handler codeHandler = new FindPasswordVerifyCodeHandler(this);
	private Handler resetHandler = new FindPasswordResetHandler(this);
	
	/**
	 * Step 1 asks for a code; step 2 needs verifyCode and newPassword to be set first; any other
	 * value does nothing.
	 */
	final void requestStep(int step) {
		switch(step) {
			case 1:
				//获取验证码
				String requestUrl = ApiUrls.getVerifyCodeUrl();
				RequestParams requestParams = new RequestParams(this);
				requestParams.addHead("faceCode", "user.getverifycode");
				requestParams.addParam("mobile", mobile);
				requestParams.addParam("verifyCodeType", "1");
				new HttpTask(requestUrl, requestParams.build(), verifyCodeParser, codeHandler).start();
				break;
			case 2:
				//找回密码
				backLayout.setVisibility(View.VISIBLE);
				String resetUrl = ApiUrls.getRetrievePasswordUrl();
				RequestParams resetParams = new RequestParams(this);
				resetParams.addHead("faceCode", "user.retrievepassword");
				resetParams.addParam("mobile", mobile);
				resetParams.addParam("password", newPassword);
				resetParams.addParam("verifyCode", verifyCode);
				new HttpTask(resetUrl, resetParams.build(), resetPasswordParser, resetHandler).start();
				break;
		}
	}
	
	/**
	 * Both extras are read back in initData; where defaults to 0 when missing.
	 */
	public static void start(Context context, String mobile, int where) {
		Intent intent = new Intent(context, IdentifyFindActivity.class);
		intent.putExtra("mobile", mobile);
		intent.putExtra("where", where);
		context.startActivity(intent);
	}
	
	/**
	 * Needs setContentView to have run first, or every lookup returns null.
	 */
	private void readIntent() {
		backLayout = (LinearLayout)findViewById(R.id.loading_layout);
		closeIcon = (ImageView)findViewById(R.id.header_forget_close_icon);
		verifyCodeInput = (EditText)findViewById(R.id.forget_step2_phone_code);
		passwordInput = (EditText)findViewById(R.id.forget_step2_pwd);
		getCodeButton = (TextView)findViewById(R.id.forget_step2_phone_code_button);
		submitButton = (TextView)findViewById(R.id.forget_step2_complete);
		mobileText = (TextView)findViewById(R.id.forget_step1_mobile);
		tipText = (TextView)findViewById(R.id.forget_step1_tips);
		resultLayout = (LinearLayout)findViewById(R.id.forget_step1_container);
		nextButton = (LinearLayout)findViewById(R.id.forget_step1_next_step);
	}
	
	private void checkUnlock() {
		String hintStr = tipText.getText().toString();
		hintSpan = new SpannableString(hintStr);
		// Colors characters 5 through 9 of the tip text (end index exclusive); a text shorter than
		// 10 characters makes setSpan throw.
		hintSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#ff7200")),5, 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		tipText.setText(hintSpan);
		// Needs mobile to be set, which initData does before calling this method.
		mobileText.setText(mobile);
		verifyCodeInput.setFocusable(true);// focusable=true时才能获取焦点 
		verifyCodeInput.setFocusableInTouchMode(true);
		verifyCodeInput.requestFocus();
		// Requests focus now, then posts FindPasswordFocusTask to run 500 ms later.
		new Handler().postDelayed(new FindPasswordFocusTask(this), 500L);
	}
	
	private void setCrashHandler() {
		backLayout.setOnClickListener(new FindPasswordBackLayoutClickListener(this));
		closeIcon.setOnClickListener(new FindPasswordCloseClickListener(this));
		
		//下一步
		nextButton.setOnClickListener(new FindPasswordNextClickListener(this));
		
		//获取验证码
		getCodeButton.setOnClickListener(new FindPasswordGetCodeClickListener(this));
		
		//确定
		submitButton.setOnClickListener(new FindPasswordSubmitClickListener(this));
	}
	
	final void onVerifyCodeResult() {
		// Code "00" reveals the next-step container and enables the submit button; both branches
		// toast the server message.
		if(verifyCodeResult.getCode().equals("00")){
			resultLayout.setVisibility(View.VISIBLE);//验证码下一步布局
			tipText.setText(hintSpan);
			submitButton.setEnabled(true);//确定按钮
			submitButton.setBackgroundResource(R.drawable.more_jianbian_bg);//确定按钮
			Toast.makeText(IdentifyFindActivity.this, verifyCodeResult.getMessage(), Toast.LENGTH_SHORT).show();
		}else {
			Toast.makeText(IdentifyFindActivity.this, verifyCodeResult.getMessage(), Toast.LENGTH_SHORT).show();
		}
	}
	
	final void logScreenMetrics() {
		// After a successful reset, opens mobile login with the same where value and closes this
		// screen.
		Toast.makeText(IdentifyFindActivity.this, "密码修改成功,请您登录", Toast.LENGTH_SHORT).show();
		IdentifyLoginMobileActivity.start(IdentifyFindActivity.this, where);
		finish();
	}
	
	@Override
	protected void initData() {
		PageTracker.onPageStart(this);
		SessionTracker.onSessionStart(this);
		// Must be read before checkUnlock, which shows the mobile number.
		mobile = intent.getStringExtra("mobile");
		where = intent.getIntExtra("where", 0);
		checkUnlock();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forget_login_pwd);
		readIntent();
		setCrashHandler();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		PageTracker.onPageEnd(this);
		SessionTracker.onSessionEnd(this);
	}
}
