/*
 * Shows the signed-in user's account details and lock settings. onCreate binds the views and
 * listeners and draws the cached UserSession values. initData checks the user id, resets the
 * AppConfig lock flags and two stored pass flags, then sets the lock switch from the stored
 * pattern key. Pulling the scroll view calls requestUserInfo; its reply is parsed into userInfo
 * and userInfoError and handed to MyAccountUserInfoHandler, which updates the session and calls
 * showUserInfo again. refreshHandler ends the refresh animation.
 */
package com.solvovia.itoumi.module.more;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.solvovia.itoumi.ApiUrls;
import com.solvovia.itoumi.AppConfig;
import com.solvovia.itoumi.R;
import com.solvovia.itoumi.bean_v2.ErrorBean;
import com.solvovia.itoumi.bean_v2.UserBean;
import com.solvovia.itoumi.bean_v2.UserIsrealnameauthBean;
import com.solvovia.itoumi.http.HttpRequestThread;
import com.solvovia.itoumi.http.RequestBuilder;
import com.solvovia.itoumi.request.RealNameAuthParser;
import com.solvovia.itoumi.request.UserDetailParser;
import com.solvovia.itoumi.tools.FormatUtils;
import com.solvovia.itoumi.tools.UserSession;
import com.solvovia.itoumi.ui.base.BaseActivity;
import com.solvovia.itoumi.widget.CustomSwitchButton;

public class MoreMyAccountActivity extends BaseActivity {
	private View divider;
	private TextView phoneText;
	private TextView nameText;
	private TextView accountText;
	private RelativeLayout bankCardRow;
	private Button logoutButton;
	private ImageView backButton;
	private RelativeLayout profileRow;
	private RelativeLayout changePasswordRow;
	private RelativeLayout realnameRow;
	private RelativeLayout changeLockRow;
	private CustomSwitchButton lockSwitch;
	PullToRefreshScrollView refreshView;
	private View switchDivider;

	private String realName = "";
	private String idCard = "";
	private String bankName = "";
	private String bankCardNumber = "";
	/**
	 * Per-user preferences file "lock_<userId>". It is assigned in initData and loadLockState, and
	 * toggleLock needs it set.
	 */
	SharedPreferences prefs;
	/**
	 * Stored pattern as read in loadLockState, or null when none is saved. toggleLock doesn't
	 * reread it.
	 */
	private String lockKey;
	String mobile;
	/**
	 * userInfo and userInfoError are declared before userInfoRequest because field initialisers
	 * run in order. The parser gets these same objects, and MyAccountUserInfoHandler later reads
	 * them from this activity.
	 */
	UserBean userInfo = new UserBean();
	ErrorBean userInfoError = new ErrorBean();
	private UserDetailParser userInfoRequest = new UserDetailParser(userInfo,
			userInfoError);
	/**
	 * Declared before realnameRequest for the same reason, so that parser receives these instances
	 * rather than null.
	 */
	ErrorBean realnameError = new ErrorBean();
	UserIsrealnameauthBean realnameInfo = new UserIsrealnameauthBean();
	private RealNameAuthParser realnameRequest = new RealNameAuthParser(
			realnameInfo, realnameError);
	private Handler realnameHandler = new MyAccountIdentifyHandler(this);
	

	private PullToRefreshBase.OnRefreshListener refreshListener = new MyAccountRefreshListener(this);
	private Handler userInfoHandler = new MyAccountUserInfoHandler(this);
	/**
	 * Package-visible so MyAccountRefreshListener and MyAccountUserInfoHandler can send it a
	 * message that ends the pull-to-refresh.
	 */
	Handler refreshHandler = new MyAccountRefreshHandler(this);
	

	/**
	 * Reloads the fields from UserSession and redraws them. It also sets mobile, which
	 * requestRealnameAuth sends.
	 */
	final void showUserInfo() {
		mobile = UserSession.getMobile(this);
		realName = UserSession.getRealName(this);
		idCard = UserSession.getBankCardNo(this);
		bankName = UserSession.getBankName(this);
		bankCardNumber = UserSession.getBankTypeNo(this);

		phoneText.setText(FormatUtils.maskPhone(mobile));

		showRealName();

		// The row is shown when the getBankTypeNo value is non-empty, but its tail is the last
		// four characters of the getBankCardNo value: "6222021234" gives "(尾号1234)". That value
		// needs at least four characters, or substring throws.
		if (!TextUtils.isEmpty(bankCardNumber)) {
			String tailNumber = idCard.substring(
					idCard.length() - 4, idCard.length());
			accountText.setText(bankName + "(尾号" + tailNumber + ")");
			accountText.setVisibility(View.VISIBLE);
		} else {
			accountText.setVisibility(View.GONE);
		}
	}
	

	/**
	 * userId and mobile are read straight from UserSession. The reply goes to userInfoHandler.
	 */
	final void requestUserInfo() {
		String serviceUrl = ApiUrls.getUserAllInfoUrl();

		RequestBuilder builder = new RequestBuilder(this);
		builder.putHeader("faceCode", "user.userallinfo");
		builder.putBodyString("userId", UserSession.getUserId(this));
		builder.putBodyString("mobile", UserSession.getMobile(this));

		(new HttpRequestThread(serviceUrl, builder.toJson(), userInfoRequest,
				userInfoHandler)).start();
	}

	/**
	 * Shows the loading indicator first and sends the mobile field set by showUserInfo. The reply
	 * goes to realnameHandler.
	 */
	final void requestRealnameAuth() {
		showLoading();

		String userId = UserSession.getUserId(this);
		String serviceUrl = ApiUrls.getRealNameAuthUrl();

		RequestBuilder builder = new RequestBuilder(this);
		builder.putHeader("faceCode", "user.isrealnameauth");
		builder.putBodyString("userId", userId);
		builder.putBodyString("mobile", mobile);

		(new HttpRequestThread(serviceUrl, builder.toJson(), realnameRequest,
				realnameHandler)).start();
	}

	private void bindViews() {
		backButton = (ImageView) findViewById(R.id.header_back);
		phoneText = (TextView) findViewById(R.id.phone);
		profileRow = (RelativeLayout) findViewById(R.id.accountset_profileset);
		nameText = (TextView) findViewById(R.id.accountset_name);
		bankCardRow = (RelativeLayout) findViewById(R.id.accountset_bankcard);
		accountText = (TextView) findViewById(R.id.accountset_account);
		divider = findViewById(R.id.divider_mall);
		switchDivider = findViewById(R.id.switch_divider);
		changePasswordRow = (RelativeLayout) findViewById(R.id.change_password);
		realnameRow = (RelativeLayout) findViewById(R.id.accountset_identifyset);
		changeLockRow = (RelativeLayout) findViewById(R.id.change_lock);
		lockSwitch = (CustomSwitchButton) findViewById(R.id.set_islock_psw);
		logoutButton = (Button) findViewById(R.id.accountset_exitbutton);

		
		refreshView = (PullToRefreshScrollView) findViewById(R.id.scrollview_myaccount);
		// Only a pull from the top refreshes. getLoadingLayoutProxy(true, false) returns that
		// start end, so the labels below apply to it.
		refreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		ILoadingLayout label = refreshView.getLoadingLayoutProxy(true, false);
		label.setPullLabel(getResources().getString(R.string.follow));
		label.setReleaseLabel(getResources().getString(R.string.loose));
		label.setRefreshingLabel(getResources().getString(R.string.loading));
		refreshView.setOnRefreshListener(refreshListener);
	}

	private void bindListeners() {
		backButton.setOnClickListener(new MyAccountCloseListener(this));
		bankCardRow.setOnClickListener(new MyAccountBankCardListener(this));
		changePasswordRow.setOnClickListener(new MyAccountPasswordListener(this));
		realnameRow.setOnClickListener(new MyAccountRealnameListener(this));
		lockSwitch.setOnCheckedChangeListener(new MyAccountCheckedListener(this));
		changeLockRow.setOnClickListener(new MyAccountUpdateLockClickListener(this));
		logoutButton.setOnClickListener(new MyAccountLogoutClickListener(this));

	}

	public static void start(Context context) {
		Intent intent = new Intent(context, MoreMyAccountActivity.class);
		context.startActivity(intent);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	/**
	 * With a real name stored, the row shows it and stops reacting to taps. Without one it shows
	 * "未完善", hides the bank card row and its divider, and opens a dialog on tap. The name branch
	 * doesn't make the bank card row visible again.
	 */
	private void showRealName() {
		if (!TextUtils.isEmpty(realName)) {
			nameText.setText(realName);
			profileRow.setOnClickListener(null);
			profileRow.setClickable(false);
			return;
		}
		nameText.setText("未完善");
		bankCardRow.setVisibility(View.GONE);
		divider.setVisibility(View.GONE);
		profileRow.setOnClickListener(new MyAccountDialogListener(this));
		profileRow.setClickable(true);
	}
	
	/**
	 * The switch is inverted relative to the key. A saved lock_key leaves it unchecked and shows
	 * the change-lock row. No key checks it and hides that row and its divider.
	 */
	private void loadLockState() {
		lockSwitch.setVisibility(View.VISIBLE);
		prefs = getSharedPreferences(
				"lock_" + UserSession.getUserId(this.getApplication()),
				Context.MODE_PRIVATE);
		lockKey = prefs.getString("lock_key", null);
		if (lockKey != null) {
			lockSwitch.setChecked(false);
			changeLockRow.setVisibility(View.VISIBLE);
		} else {
			lockSwitch.setChecked(true);
			switchDivider.setVisibility(View.GONE);
			changeLockRow.setVisibility(View.GONE);
		}
	}
	
	/**
	 * An unchecked switch with a saved key starts MoreLockActivity only when
	 * AppConfig.lockUnlocked is set, and without a key it opens the setup screen. A checked switch
	 * marks the lock unlocked and its session open, stores unlock_pass as true and starts
	 * MoreLockActivity.
	 */
	final void toggleLock() {
		if (!lockSwitch.isChecked()) {
			if (lockKey != null) {
				if(AppConfig.lockUnlocked) {
					MoreLockActivity.start(this);
				}
			} else {
				MoreLockSetupActivity.start(this);
			}
			changeLockRow.setVisibility(View.VISIBLE);
		} else {
			AppConfig.lockUnlocked = true;
			AppConfig.lockSessionOpen = true;
			prefs.edit().putBoolean("unlock_pass", true).commit();
			MoreLockActivity.start(this);
			changeLockRow.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_more_my_account);
		// showUserInfo writes into views found by bindViews, so bindViews must run first.
		bindViews();
		bindListeners();
		showUserInfo();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void initData() {

		// finish only asks for the activity to close, so the steps below still run with the empty
		// id.
		if (TextUtils.isEmpty(UserSession.getUserId(this))) {
			finish();
		}
		realName = UserSession.getRealName(this);
		showRealName();
		// Each run resets these AppConfig flags and both stored pass flags before loadLockState
		// sets the switch from the stored key.
		AppConfig.lockUnlocked = false;
		AppConfig.lockSessionOpen = false;
		AppConfig.lockPending = false;
		prefs = getSharedPreferences(
				"lock_" + UserSession.getUserId(this.getApplication()),
				Context.MODE_PRIVATE);
		prefs.edit().putBoolean("unlock_pass", false).commit();
		prefs.edit().putBoolean("updata_lock_pass", false).commit();
		loadLockState();
	}
}
