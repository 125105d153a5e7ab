/*
 * Asks the user to enter the login password again before continuing with a selected bank. start
 * packs the "where" value and a serialized SelectedBank into the intent, and each resume reads
 * them back into fields. requestLogin sends the stored user name and the typed password to the
 * login endpoint. passwordPresenter and handler take the response. onKeyDown keeps the back key
 * from reaching the default handling.
 */
package com.solvovia.itoumi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvovia.itoumi.bean.AccountModel;
import com.solvovia.itoumi.bean.ResponseData;
import com.solvovia.itoumi.net.ApiUrls;
import com.solvovia.itoumi.net.HttpTask;
import com.solvovia.itoumi.net.RequestParams;
import com.solvovia.itoumi.presenter.LoginPresenter;
import com.solvovia.itoumi.util.UserInfoUtils;
import com.solvovia.itoumi.util.page.PageTracker;
import com.solvovia.itoumi.util.session.SessionTracker;

public class BankcardPasswordVerifyActivity extends BaseActivity {

	LinearLayout container;
	/** Bundle param. */
	SelectedBank selectedBank;
	private ImageView closeButton;
	private EditText passwordInput;
	private TextView confirmButton;
	/**
	 * Read from the intent on each resume. It is 0 when the extra is absent.
	 */
	int where;
	/** 帐号密码登录 */
	AccountModel passwordData = new AccountModel();
	ResponseData passwordListData = new ResponseData();
	/**
	 * passwordData and passwordListData are handed to this presenter at construction.
	 */
	private LoginPresenter passwordPresenter = new LoginPresenter(passwordData, passwordListData);
	/** Receives the results of the request thread on the main thread. */
	private Handler handler = new PasswordVerifyHandler(this);

	/**
	 * Launch this Activity to check password.
	 * 
	 * @param context Your context.
	 * @param selectBank Your stored bank.
	 */
	public static void start(Context context, SelectedBank selectBank, int where) {
		// Fill parameters to start next Activity.
		Intent i = new Intent(context, BankcardPasswordVerifyActivity.class);
		i.putExtra("where", where);
		Bundle bundle = new Bundle();
		// Stored under "selectBank", the key that initData uses to read it back.
		bundle.putSerializable("selectBank", selectBank);
		i.putExtras(bundle);
		context.startActivity(i);
	}

	/**
	 * Find the widgets.
	 * */
	private void initViews() {
		container = (LinearLayout) findViewById(R.id.linearLayout_networklibrery_fail_layout);
		closeButton = (ImageView) findViewById(R.id.imageview_backimage);
		passwordInput = (EditText) findViewById(R.id.textview_passeord);
		confirmButton = (TextView) findViewById(2131165222);

	}

	/**
	 * Setup clicking event and so on.
	 */
	private void initListeners() {

		container.setOnClickListener(new PasswordVerifyContainerClickListener(this));

		closeButton.setOnClickListener(new PasswordVerifyCloseClickListener(this));

		confirmButton.setOnClickListener(new PasswordVerifyConfirmClickListener(this));

	}

	/**
	 * Send the login request to verify the password.
	 */
	final void requestLogin() {

		container.setVisibility(View.VISIBLE);
		// Request data
		String serverURL = ApiUrls.getLoginUrl();
		RequestParams params = new RequestParams(this);
		params.putBaseParam("faceCode", "user.login");
		params.putParam("userName", UserInfoUtils.getUserName(this));
		// Surrounding whitespace is trimmed from the typed password. The user name comes from
		// stored user info, not from input.
		params.putParam("password", passwordInput.getText().toString().trim());
		HttpTask loginTask = new HttpTask(serverURL, params.build(), this.passwordPresenter,
				this.handler);
		loginTask.start();

	}

	@Override
	protected void initData() {
		// Analyze service.
		PageTracker.onResume(this);
		SessionTracker.onResume(this);
		// Received by Bundle.
		Bundle bundle = intent.getExtras();
		// Cast back from the Serializable that start puts in the intent. getExtras returns null
		// when the intent carries no extras, so this page expects to be opened through start.
		selectedBank = (SelectedBank) bundle.get("selectBank");

		where = intent.getIntExtra("where", 0);
	}

	/**
	 * When created.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Views must be found before listeners are set on them. The intent data is read later, in
		// initData on resume.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bankcard_password_verify_activity);
		initViews();
		initListeners();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// For the back key this returns false and skips the superclass, so the default back
		// handling that closes the page does not run. Every other key goes to the superclass.
		return (keyCode == KeyEvent.KEYCODE_BACK) ? false : super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		// Analyze service.
		super.onPause();
		PageTracker.onPause(this);
		SessionTracker.onPause(this);
	}

}
