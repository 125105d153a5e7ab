/*
 * Runs the password-recovery screen for a mobile number handed over by start(). It shows the
 * masked number and finds out whether the account is real-name authenticated, either from the bean
 * in the intent or through request 0, and shows the ID-card field when it is. startRequest sends
 * each call on an HttpRequestThread whose parser fills a bean before the paired handler, built
 * with this activity, runs; all three parsers share errorBean. Submitting (request 2) sends the
 * new password and verify code, plus the document number only while both ID-card views are
 * visible; onPasswordResetSuccess then opens login and finishes.
 */
package com.solvovia.itoumi.module.identify;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solvovia.itoumi.ApiUrls;
import com.solvovia.itoumi.Navigator;
import com.solvovia.itoumi.R;
import com.solvovia.itoumi.bean_v2.ErrorBean;
import com.solvovia.itoumi.bean_v2.UserIsrealnameauthBean;
import com.solvovia.itoumi.bean_v2.VerifycodeBean;
import com.solvovia.itoumi.http.HttpRequestThread;
import com.solvovia.itoumi.http.RequestBuilder;
import com.solvovia.itoumi.request.HeaderParser;
import com.solvovia.itoumi.request.RealNameAuthParser;
import com.solvovia.itoumi.request.VerifyCodeParser;
import com.solvovia.itoumi.tools.FormatUtils;
import com.solvovia.itoumi.tools.UserSession;
import com.solvovia.itoumi.ui.base.BaseActivity;

import java.util.Timer;

public class IdentifyFindActivity extends BaseActivity {


	/**
	 * 返回和帮助
	 */
	private ImageView backButton;
	private TextView submitButton;
	TextView tipText;

	private LinearLayout idCardLayout,idCardLayoutTop,resultLayout;
	/**
	 * 输入框
	 */
	EditText newPasswordInput,confirmPasswordInput,documentNoInput;
	/**
	 * 发送验证码
	 */
	TextView sendCodeButton, mobileText;
	/**
	 * Read from the "mobile" extra in initData and sent in every request, so it has to be set
	 * before startRequest runs.
	 */
	String mobile;
	ErrorBean errorBean = new ErrorBean();
	private ImageView idCardImage;
	/**
	 * Only a default: onCreate replaces it with the intent's bean and rebuilds the parser, since a
	 * parser bound here would fill an object the views no longer read.
	 */
	private UserIsrealnameauthBean userAuthBean = new UserIsrealnameauthBean();
	private RealNameAuthParser userAuthRequest = new RealNameAuthParser(userAuthBean, errorBean);
	private VerifycodeBean verifyCodeBean = new VerifycodeBean();
	private VerifyCodeParser verifyCodeRequest = new VerifyCodeParser(verifyCodeBean, errorBean);
	int countdown;
	/**
	 * password and verifyCode are sent by request 2 exactly as they stand, so they must be filled
	 * before it runs.
	 */
	String password, verifyCode, token;
	private int from;
	/**
	 * True only when the intent bean already carries an isAuth value; initData then skips request
	 * 0.
	 */
	private Boolean hasAuthInfo = false;
	Timer timer;
	/**
	 * Built in onCreate; handleVerifyResult puts it back on the tip after a successful code
	 * request.
	 */
	SpannableString tipSpannable;
	Handler mobileHandler = new FindCountdownHandler(this);

	private Handler userAuthHandler = new FindSubmitHandler(this);
	private Handler verifyCodeHandler = new FindErrorHandler(this);

	/**
	 * Built with a null bean, so a reset reply reports only through errorBean and its handler.
	 */
	private HeaderParser resetPasswordRequest = new HeaderParser(null,errorBean);
	private Handler resetPasswordHandler = new FindNetworkHandler(this);


	private void initViews() {
		backButton = (ImageView) findViewById(R.id.back_button);
		newPasswordInput = (EditText) findViewById(R.id.input_new_password);
		confirmPasswordInput = (EditText) findViewById(R.id.input_confirm_password);
		sendCodeButton = (TextView) findViewById(R.id.send_code_button);
		submitButton = (TextView) findViewById(R.id.submit_button);
		mobileText = (TextView) findViewById(R.id.forget);
		tipText = (TextView) findViewById(R.id.id_find_tip_text);
		resultLayout = (LinearLayout) findViewById(R.id.find_result_layout);
		idCardLayoutTop = (LinearLayout) findViewById(R.id.ic_card_input_layout);
		idCardImage = (ImageView) findViewById(R.id.id_find_help_iv);
		idCardLayout = (LinearLayout) findViewById(R.id.id_find_help_layout);
		documentNoInput = (EditText) findViewById(R.id.input_id_card);
	}

	/**
	 * Builds a JSON body whose faceCode header selects the server operation and starts it on its
	 * own thread; the reply arrives through the paired parser and handler. Codes other than 0, 1
	 * and 2 do nothing.
	 */
	final void startRequest(int request) {
		switch (request) {
			// 实名认证
			case 0:
				String userId = UserSession.getUserId(this);

				String url = ApiUrls.getRealNameAuthUrl();
				RequestBuilder builder = new RequestBuilder(this);
				builder.putHeader("faceCode", "user.isrealnameauth");
				builder.putBodyString("userId", userId);
				builder.putBodyString("mobile", mobile);
				(new HttpRequestThread(url, builder.toJson(), userAuthRequest, userAuthHandler)).start();
				break;
			// 获取验证码
			case 1:
				url = ApiUrls.getVerifyCodeUrl();
				builder = new RequestBuilder(this);
				builder.putHeader("faceCode", "user.getverifycode");
				builder.putBodyString("mobile", mobile);
				builder.putBodyString("verifyCodeType", "1");
				(new HttpRequestThread(url, builder.toJson(), verifyCodeRequest, verifyCodeHandler)).start();
				break;
			// 提交密码
			case 2:
				// Only the submit request shows the loading dialog.
				showLoadingDialog();
				url = ApiUrls.getRetrievePasswordUrl();
				String documentNo = documentNoInput.getText().toString();
				builder = new RequestBuilder(this);
				builder.putHeader("faceCode", "user.retrievepassword");
				builder.putBodyString("mobile", mobile);
				builder.putBodyString("password", password);
				// Visibility is the flag: updateAuthViews shows both views only for isAuth "1", so
				// an account that is not authenticated sends no documentNo.
				if(isIdCardRequired()){
					builder.putBodyString("documentNo", documentNo);
				}
				builder.putBodyString("verifyCode", verifyCode);
				(new HttpRequestThread(url, builder.toJson(), resetPasswordRequest, resetPasswordHandler)).start();
				break;
		}
	}

	/**
	 * These extra keys must match the ones read in onCreate and initData.
	 */
	public static void start(Context context,String mobile,UserIsrealnameauthBean userAuthBean, int from){
		Intent intent = new Intent(context, IdentifyFindActivity.class);
		intent.putExtra("mobile",mobile);
		Bundle bundle = new Bundle();
		bundle.putSerializable("userIsrealnameauthBean",userAuthBean);
		intent.putExtras(bundle);
		intent.putExtra("where",from);
		context.startActivity(intent);
	}

	/**
	 * Shows the number through FormatUtils.maskPhone, focuses the new-password field, then posts
	 * FindHideKeyboardTask to run 500 ms later on a Handler for the current thread.
	 */
	private void initMobileView() {
		mobileText.setText(FormatUtils.maskPhone(mobile));
		newPasswordInput.setFocusable(true);
		newPasswordInput.setFocusableInTouchMode(true);
		newPasswordInput.requestFocus();
		new Handler().postDelayed(new FindHideKeyboardTask(this), 500);
	}

	private void setListeners() {
		backButton.setOnClickListener(new FindBackClickListener(this));
		idCardLayoutTop.setOnClickListener(new FindHelpClickListener(this));
		sendCodeButton.setOnClickListener(new FindSendCodeClickListener(this));
		submitButton.setOnClickListener(new FindSubmitClickListener(this));
	}



	/**
	 * Only the exact string "1" counts as authenticated; null, empty or any other value hides the
	 * ID-card views. The visibility set here is the state isIdCardRequired reads later. Example:
	 * isAuth "0" sets both views to GONE and returns false.
	 */
	final Boolean updateAuthViews() {
		Boolean needIdCard = false;
		if ("1".equals(userAuthBean.getIsAuth())) {
			needIdCard = true;
			idCardLayout.setVisibility(View.VISIBLE);
			idCardImage.setVisibility(View.VISIBLE);
		} else {
			needIdCard = false;
			idCardLayout.setVisibility(View.GONE);
			idCardImage.setVisibility(View.GONE);
		}
		return needIdCard;
	}

	/**
	 * A "00" result code shows the result layout, puts the tinted tip back and enables submit with
	 * the orange background. Both branches toast the server's resInfo. getResCode() is
	 * dereferenced directly, so the bean must already hold a code.
	 */
	final void handleVerifyResult() {
		if (verifyCodeBean.getResCode().equals("00")) {
			resultLayout.setVisibility(View.VISIBLE);
			tipText.setText(tipSpannable);
			submitButton.setEnabled(true);
			submitButton.setBackgroundResource(R.drawable.shape_roundrect_orange_selector);
			Toast.makeText(this, verifyCodeBean.getResInfo(), Toast.LENGTH_SHORT).show();
		} else
			Toast.makeText(this, verifyCodeBean.getResInfo(), Toast.LENGTH_SHORT).show();
	}

	/**
	 * True only when both ID-card views are VISIBLE, which is the state updateAuthViews sets for
	 * isAuth "1".
	 */
	final Boolean isIdCardRequired() {
		if (idCardLayout.getVisibility() == View.VISIBLE && idCardImage.getVisibility() == View.VISIBLE)
			return true;
		else
			return false;
	}

	/**
	 * from selects the login tab; finish() runs after the login screen starts, so going back does
	 * not return to this form.
	 */
	final void onPasswordResetSuccess() {
		Toast.makeText(this, "密码修改成功,请您登录", Toast.LENGTH_SHORT).show();

		Navigator.startLoginMobileWithTab(this, from);
		finish();
	}
	/**
	 * Reads the extras, then either asks the server for the auth status or, when the intent
	 * brought a bean, lays out the ID-card views at once.
	 */
	@Override
	protected void initData() {
		mobile = intent.getStringExtra("mobile");
		from = intent.getIntExtra("where",0);
		initMobileView();
		if (!hasAuthInfo)
			startRequest(0);
		else
			updateAuthViews();
		// Cleared after the first use, so any later initData call fetches the status again
		// instead of reusing the intent bean.
		hasAuthInfo = false;
	}
	/**
	 * A missing bean is replaced by an empty one so later getIsAuth calls have an object, and the
	 * parser is rebuilt to fill that same bean.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_identify_find);
		setTitleBarVisible(false);

		initViews();
		setListeners();
		userAuthBean = (UserIsrealnameauthBean)intent.getSerializableExtra("userIsrealnameauthBean");
		if(userAuthBean == null){
			userAuthBean = new UserIsrealnameauthBean();
		}
		userAuthRequest = new RealNameAuthParser(userAuthBean, errorBean);
		// With an empty isAuth, hasAuthInfo stays false and the status is fetched instead.
		if(userAuthBean!=null && !TextUtils.isEmpty(userAuthBean.getIsAuth())){
			hasAuthInfo = true;
		}

		String htmlString = tipText.getText().toString();
		tipSpannable = new SpannableString(htmlString);
		// Tints characters 7 to 11 of the layout's tip text; the layout text must be at least 12
		// characters long, or setSpan throws.
		tipSpannable.setSpan(new ForegroundColorSpan(Color.parseColor("#008dfe")), 7, 12, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		tipText.setText(tipSpannable);
	}


	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the timer so its scheduled task does not keep running after the screen is gone.
		if (timer != null) {
			timer.cancel();
		}
	}



}
