/*
 * Lets the signed-in user change the login password. onCreate inflates the layout, finds the views
 * and the input method service, and attaches listeners to the back button, the new-password field
 * and the submit button. initData starts the trackers, focuses the old-password field and shows
 * the stored mobile number formatted by PhoneUtils. validatePassword checks one input and toasts
 * the first failing rule, submitPasswordChange posts both passwords with the stored mobile and
 * user id, and readIntent toasts success and closes the page.
 */
package com.solvovia.itoumi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvovia.itoumi.bean.ResponseData;
import com.solvovia.itoumi.net.ApiUrls;
import com.solvovia.itoumi.net.HttpTask;
import com.solvovia.itoumi.net.RequestParams;
import com.solvovia.itoumi.parser.PasswordPresenter;
import com.solvovia.itoumi.util.PhoneUtils;
import com.solvovia.itoumi.util.UserInfoUtils;
import com.solvovia.itoumi.util.stats.SessionTracker;
import com.solvovia.itoumi.util.tracker.PageTracker;
import com.solvovia.itoumi.widget.ToastTip;

public class MoreUpdateLoginPasswordActivity extends BaseActivity {

	LinearLayout loadingLayout;
	private ImageView backButton;
	private TextView mobileText;
	private Button submitButton;
	EditText oldPasswordInput;
	EditText newPasswordInput;
	private String mobile;
	ResponseData userBean = new ResponseData();
	/**
	 * The first constructor argument is null; only userBean is shared with the presenter.
	 */
	private PasswordPresenter passwordPresenter = new PasswordPresenter(null, userBean);
	/**
	 * Passed to HttpTask in submitPasswordChange as the receiver for the password-change request.
	 */
	private Handler handler = new PasswordHandler(this);
	private InputMethodManager inputMethodManager;

	/** Activity启动入口 */
	public static void start(Context context) {
		Intent intent = new Intent(context, MoreUpdateLoginPasswordActivity.class);
		context.startActivity(intent);
	}

	/** 校验密码格式 */
	final boolean validatePassword(String oldPassword, String pass) {
		// Checks run in order: non-empty, at least 6 chars, not all digits, not all letters. Only
		// the first failure is toasted, e.g. "abc12" fails length, "123456" fails digits, "abcdef"
		// fails letters, and "abc123" returns true.
		if (TextUtils.isEmpty(oldPassword)) {
			// The second parameter is a label put in front of each message, so one method serves
			// both the old and new fields.
			ToastTip.make(this, pass + "不能为空", 2000, Gravity.CENTER).show();
		} else {
			if (oldPassword.length() < 6) {
				ToastTip.make(this, pass + "不能少于6位", 2000, Gravity.CENTER).show();
			} else {
				if (oldPassword.matches("[0-9]+")) {
					ToastTip.make(this, pass + "密码只能为字母和数字的组合", 2000, Gravity.CENTER).show();
				} else {
					// Only all-digit and all-letter values are rejected here, so a value like
					// "abc!@#" also reaches return true.
					if (oldPassword.matches("[A-Za-z]+")) {
						ToastTip.make(this, pass + "密码只能为字母和数字的组合", 2000, Gravity.CENTER).show();
					} else {
						return true;
					}
				}
			}
		}
		return false;
	}

	/** 提交新旧密码修改请求 */
	final void submitPasswordChange(String oldPassword, String newPassword) {
		// The loading overlay is shown before the asynchronous request; nothing in this method
		// hides it.
		loadingLayout.setVisibility(View.VISIBLE);
		String url = ApiUrls.getPasswordUrl();
		RequestParams requestParams = new RequestParams(MoreUpdateLoginPasswordActivity.this);
		requestParams.add("faceCode", "user.modiypassword");
		// Mobile and user id come from stored user info rather than the screen, and email is
		// always sent as an empty string.
		requestParams.put("mobile", UserInfoUtils.getMobile(getApplication()));
		requestParams.put("userId", UserInfoUtils.getUserId(getApplication()));
		requestParams.put("email", "");
		requestParams.put("password", oldPassword);
		requestParams.put("newpassword", newPassword);
		// passwordPresenter parses the response, and the outcome goes to handler.
		HttpTask task = new HttpTask(url, requestParams.build(), passwordPresenter, handler);
		task.start();
	}

	/** 修改成功后提示显示并退出页面 */
	final void readIntent() {
		ToastTip.make(this, "修改密码成功", 2000, Gravity.CENTER).show();
		// The page is closed right after the toast, so this is the final step on success.
		MoreUpdateLoginPasswordActivity.this.finish();
	}

	/** 绑定各个控件ID */
	private void checkUnlock() {
		backButton = (ImageView) findViewById(R.id.ivBack);
		mobileText = (TextView) findViewById(R.id.tvMyMobileNumber);
		oldPasswordInput = (EditText) findViewById(R.id.etInputOldPassword);
		newPasswordInput = (EditText) findViewById(R.id.etInputNewPassword);
		submitButton = (Button) findViewById(R.id.btnSubmit);
		loadingLayout = (LinearLayout) findViewById(R.id.loadingLayout);
		// Fetched once here so onTouchEvent can hide the keyboard without looking it up on every
		// touch.
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
	}

	/** 为控件添加点击事件 */
	private void recordBackgroundTime() {
		backButton.setOnClickListener(new PasswordBackClickListener(this));
		newPasswordInput.addTextChangedListener(new PasswordTextWatcher(this));
		submitButton.setOnClickListener(new SubmitClickListener(this));
	}

	/** 以延时方式获得输入焦点 */
	private void setCrashHandler() {
		// Focus is requested at once, and FocusRunnable runs again 500 ms later through a new
		// Handler bound to the calling thread's looper.
		oldPasswordInput.setFocusable(true);
		oldPasswordInput.setFocusableInTouchMode(true);
		oldPasswordInput.requestFocus();
		new Handler().postDelayed(new FocusRunnable(this), 500);
	}

	@Override
	protected void initData() {
		PageTracker.start(MoreUpdateLoginPasswordActivity.this);
		SessionTracker.start(MoreUpdateLoginPasswordActivity.this);
		setCrashHandler();
		// The stored mobile is trimmed before formatting and is also kept in the mobile field.
		mobile = UserInfoUtils.getMobile(this).trim();
		mobileText.setText(PhoneUtils.formatPhone(mobile));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_update_login_password);
		checkUnlock();
		recordBackgroundTime();
	}

	@Override
	protected void onPause() {
		super.onPause();
		PageTracker.stop(MoreUpdateLoginPasswordActivity.this);
		SessionTracker.stop(MoreUpdateLoginPasswordActivity.this);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Activity.onTouchEvent receives touches no view consumed; on ACTION_DOWN the keyboard is
		// hidden only when a focused view with a window token exists, and HIDE_NOT_ALWAYS leaves
		// it open if the user opened it explicitly.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
				inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
		return super.onTouchEvent(event);
	}
}
