/*
 * Lets the signed-in user change the login password. onCreate binds the views and listeners.
 * initData focuses the old-password field, schedules the keyboard to open, and shows the masked
 * phone number. checkPassword validates an entered password with a toast on failure, and
 * requestChangePassword sends the old and new passwords to the server. The reply is parsed into
 * passwordResult and given to UpdateLoginPasswordHandler, while onPasswordChanged shows success
 * and closes the screen.
 */
package com.solvovia.itoumi.module.more;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.solvovia.itoumi.ApiUrls;
import com.solvovia.itoumi.R;
import com.solvovia.itoumi.bean_v2.ErrorBean;
import com.solvovia.itoumi.http.HttpRequestThread;
import com.solvovia.itoumi.http.RequestBuilder;
import com.solvovia.itoumi.request.RespCodeErrorParser;
import com.solvovia.itoumi.tools.FormatUtils;
import com.solvovia.itoumi.tools.UserSession;
import com.solvovia.itoumi.ui.base.BaseActivity;

public class MoreUpdateLoginPasswordActivity extends BaseActivity {
	///////以下为view
	private ImageView backButton;
	private TextView phoneText;
	EditText oldPasswordInput;
	EditText newPasswordInput;
	private Button submitButton;
	private InputMethodManager inputMethodManager;
	
	////////以下为数据
	private String mobile;
	

	////////以下为网络

	ErrorBean passwordResult = new ErrorBean();
	/**
	 * Built with null for the data bean and passwordResult for the error bean. passwordResult is
	 * the same object the parser was given.
	 */
	private RespCodeErrorParser passwordRequest = new RespCodeErrorParser(null,
			passwordResult);
	private Handler passwordHandler = new UpdateLoginPasswordHandler(this);
	
	////////以下为方法

	final void onPasswordChanged() {
		Toast.makeText(this, "修改密码成功", Toast.LENGTH_SHORT).show();
		finish();
	}

	/**
	 * Returns false after toasting the first failed check. An empty value gives the label plus
	 * "不能为空", so "新密码" yields "新密码不能为空". Otherwise FormatUtils.isValidPassword decides, and a
	 * failure shows the 6-18 character rule.
	 */
	final boolean checkPassword(String password, String label) {
		if (TextUtils.isEmpty(password)) 
		{
			Toast.makeText(this, label + "不能为空", Toast.LENGTH_SHORT).show();
			return false;
		} else if (!FormatUtils.isValidPassword(password)) 
		{
			Toast.makeText(this, "请输入6-18位，数字与字母组合的密码",
					Toast.LENGTH_SHORT).show();
			return false;
		}
		return true;
	}

	/**
	 * Shows loading, then sends the mobile and user id from UserSession, an empty email, and both
	 * passwords. passwordHandler receives the result.
	 */
	final void requestChangePassword(String oldPassword, String newPassword) {
		showLoading();

		String serviceUrl = ApiUrls.getModifyPasswordUrl();

		RequestBuilder builder = new RequestBuilder(this);
		builder.putHeader("faceCode", "user.modiypassword");
		builder.putBodyString("mobile",
				UserSession.getMobile(getApplication()));
		builder.putBodyString("userId",
				UserSession.getUserId(getApplication()));
		builder.putBodyString("email", "");
		builder.putBodyString("password", oldPassword);
		builder.putBodyString("newpassword", newPassword);

		(new HttpRequestThread(serviceUrl, builder.toJson(),
				passwordRequest, passwordHandler)).start();
	}

	private void bindViews() {
		backButton = (ImageView) findViewById(R.id.header_back);
		phoneText = (TextView) findViewById(R.id.phone);
		oldPasswordInput = (EditText) findViewById(R.id.old_password);
		newPasswordInput = (EditText) findViewById(R.id.new_password);
		submitButton = (Button) findViewById(R.id.bt_forgetpassword_next);
		// "input_method" is the value of Context.INPUT_METHOD_SERVICE, so this is the system input
		// method manager.
		inputMethodManager = ((InputMethodManager) getSystemService("input_method"));
	}

	private void bindListeners() {
		backButton.setOnClickListener(new UpdateLoginPasswordFinishClickListener(this));
		newPasswordInput.addTextChangedListener(new UpdateLoginPasswordTextWatcher(this));
		submitButton.setOnClickListener(new UpdateLoginPasswordSubmitClickListener(this));
	}

	public static void start(Context context) {
		Intent intent = new Intent(context,
				MoreUpdateLoginPasswordActivity.class);
		context.startActivity(intent);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	 @Override
	 public boolean onTouchEvent(MotionEvent event) {
		 // A touch that reaches the activity hides the keyboard of the focused view.
		 if ((event.getAction() == MotionEvent.ACTION_DOWN) && (this.getCurrentFocus() != null) && 
				 (this.getCurrentFocus().getWindowToken() != null)) 
	        {this.inputMethodManager.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);}
	        // The event still goes to super, so hiding the keyboard doesn't consume it.
	        return super.onTouchEvent(event);
	      }

	/**
	 * Gives the old-password field focus now. Opening the keyboard is left to a runnable posted
	 * 500 ms later through a new Handler.
	 */
	private void showKeyboard() {
		oldPasswordInput.setFocusable(true);
		oldPasswordInput.setFocusableInTouchMode(true);
		oldPasswordInput.requestFocus();
		Handler handler = new Handler();
		handler.postDelayed(new UpdateLoginPasswordShowKeyboardRunnable(this), 500L);
	}

	@Override
	protected void initData() {
		showKeyboard();
		// trim needs getMobile to return non-null here.
		mobile = UserSession.getMobile(this).trim();
		phoneText.setText(FormatUtils.maskPhone(mobile));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_more_update_login_password);
		bindViews();
		bindListeners();
	}
}
