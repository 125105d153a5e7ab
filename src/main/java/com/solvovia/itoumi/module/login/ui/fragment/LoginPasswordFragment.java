/*
 * Runs the password step of login and decides where the user goes afterwards. On every resume,
 * initData focuses the password box and reads mobile, where and the URL bean from the intent.
 * LoginPasswordClickListener sends the login request. On success, LoginPasswordResultListener
 * stores the UserBean here and calls onLoginSuccess, which saves the session, finishes the
 * activity, and either broadcasts the login or routes through checkLockAndNavigate to jumpToPage.
 * Static fields on AppConfig, MainActivity and NetworkErrorHandler carry state between these
 * pages.
 */
package com.solvovia.itoumi.module.login.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.dravirex.net.smartapi.SmartApiListener;
import cn.com.prinoto.ui.base.BaseTitleBarPageFragment;
import cn.com.taldelio.view.TitleBar;
import cn.dranevex.itoumi.bean.EventStatus;

import com.solvovia.itoumi.AppConfig;
import com.solvovia.itoumi.MainActivity;
import com.solvovia.itoumi.Navigator;
import com.solvovia.itoumi.R;
import com.solvovia.itoumi.bean_v2.ProductBean;
import com.solvovia.itoumi.bean_v2.UserBean;
import com.solvovia.itoumi.bean_v2.UserIsrealnameauthBean;
import com.solvovia.itoumi.bean_v2.chipbean.UserRegistOrLoginURLBean;
import com.solvovia.itoumi.controller.AuthenController;
import com.solvovia.itoumi.http.NetworkErrorHandler;
import com.solvovia.itoumi.module.buy.ui.activity.daily.BuyDailyActivity;
import com.solvovia.itoumi.module.buy.ui.activity.zero.BuyZeroActivity;
import com.solvovia.itoumi.module.buy.ui.activity.zero.BuyZeroPlusActivity;
import com.solvovia.itoumi.module.more.MoreLockActivity;
import com.solvovia.itoumi.module.more.MoreLockSetupActivity;
import com.solvovia.itoumi.module.other.WebPageActivity;
import com.solvovia.itoumi.module.other.WebPageActivity_SingTask;
import com.solvovia.itoumi.module.product.ProductDailyActivity;
import com.solvovia.itoumi.module.product.ProductZeroActivity;
import com.solvovia.itoumi.module.product.ProductZeroPlusActivity;
import com.solvovia.itoumi.tools.CacheManager;
import com.solvovia.itoumi.tools.DebugLog;
import com.solvovia.itoumi.tools.DeviceInfo;
import com.solvovia.itoumi.tools.UserSession;
import com.solvovia.itoumi.tools.analytics.AnalyticsTracker;
import com.solvovia.itoumi.tools.talkingdata.TalkingDataHelper;

public class LoginPasswordFragment extends BaseTitleBarPageFragment
{
	Activity activity;
	
	// 调用本页面的手机号码
	String mobile;
	
	// 调用本页面的标识
	int where;
	
	// 用户密码
	String password;
	
	// 是否登录成功
	public static boolean loginSuccess = false;
	
	// 根布局
	private LinearLayout rootLayout;
	
	// 密码输入框
	EditText passwordInput; 
	
	// 验证码按钮
	private TextView sendCodeButton; 
	
	// 登录按钮
	private TextView loginButton; 
	
	// 拼接登录链接使用到的参数
	private UserRegistOrLoginURLBean registOrLoginUrlBean;
	
	/**
	 * Replaced by the result listener with the response body, then saved as the current user in
	 * onLoginSuccess.
	 */
	UserBean userBean = new UserBean();
	
	UserIsrealnameauthBean realnameAuthBean = new UserIsrealnameauthBean();
	
	/**
	 * Shared by the root layout, the code button and the login button.
	 */
	private View.OnClickListener clickListener = new LoginPasswordClickListener(this);
	
	// 登录网络请求结果回调监听
	SmartApiListener loginListener =  new LoginPasswordResultListener(this);
	
	// 发送验证码 请求结果回调监听
	SmartApiListener sendCodeListener =  new LoginPasswordAuthListener(this);
	
	// 标题栏动作监听器
	TitleBar.OnTitleItemActionListener titleBarListener =  new LoginPasswordTitleListener(this);
	
	/**
	 * Appends app version, token and user id to the given URL. Example: every occurrence of
	 * version becomes version=, then ?<appVersion>&token=<token>&userId=<id> is appended; an input
	 * without version only gets the suffix. The session values are read at call time, after
	 * onLoginSuccess has stored the new user. The caller checks that the input is not null.
	 */
	private String buildLoginUrl(final String oldLoginUrl) {   
		StringBuffer sb = new StringBuffer("?");
		sb.append(DeviceInfo.getAppVersion(activity));
		sb.append("&");
		sb.append("token=");
		sb.append(UserSession.getCurrentToken(activity));
		sb.append("&");
		sb.append("userId=");
		sb.append(UserSession.getUserId(activity));
		
		String newLoginUrl = null;
		if (oldLoginUrl.contains("version")) {
			newLoginUrl = oldLoginUrl.replace("version", "version=");
		} else {
			newLoginUrl = oldLoginUrl;
		}
		newLoginUrl = newLoginUrl + sb.toString();
		return newLoginUrl;
	}
	
	private void jumpToPage(int where) {
		DebugLog.debugTagged("~~~WHERE~~~", "-----------------------" + where + "------------------");
		// Maps where to a destination. Values 1 to 4 open MainActivity on that tab; 18 and unknown
		// values open tab 3.
		switch (where) {
		
		case 1:
			MainActivity.start(activity, 1);
			MainActivity.defaultTab = 1;
			break;
		
		case 2:
			MainActivity.start(activity, 2);
			MainActivity.defaultTab = 2;
			break;
		
		case 3:
			MainActivity.start(activity, 3);
			MainActivity.defaultTab = 3;
			break;
		
		case 4:
			MainActivity.start(activity, 4);
			MainActivity.defaultTab = 4;
			break;
		
		case 12:
			// Needs both the bean and its login URL; otherwise it falls back to tab 3, like the
			// default case.
			if (null != registOrLoginUrlBean && null != registOrLoginUrlBean.getLoginUrl()) {
				String loginUrl = buildLoginUrl(registOrLoginUrlBean.getLoginUrl());
				WebPageActivity_SingTask.launch(activity, loginUrl, 152);
			} else {
				MainActivity.start(activity, 3);
				MainActivity.defaultTab = 3;
			}
			break;
			
		case 18:
			MainActivity.start(activity, 3);
			MainActivity.defaultTab = 3;
			// Clearing loginVerified means the next visit to the mobile page with where 18
			// redirects here again.
			AppConfig.loginVerified = false;
			break;		
		
		// Cases 50 to 52 start a product page, then set its static flag from getNextStep, which
		// may also change NetworkErrorHandler.loginState.
		case 50:
			ProductBean bean = null;
			Navigator.startProductZero(activity, bean);
			ProductZeroActivity.refreshPending = getNextStep();
			break;
		
		case 51:
			ProductZeroPlusActivity.start(activity, null);
			ProductZeroPlusActivity.refreshMode = getNextStep();
			break;
		
		case 52:
			ProductDailyActivity.start(activity, null);
			ProductDailyActivity.reloadFlag = getNextStep();
			break;
		
		// Cases 100 to 102 open purchase pages with null arguments.
		case 100:
			BuyZeroActivity.start(activity, null, null, "buy_zero");
			break;
			
		case 101:
			BuyZeroPlusActivity.start(activity, null, null);
			break;
			
		case 102:
			BuyDailyActivity.start(activity, null, null, "buy_daily");
			break;

		default:
			MainActivity.start(activity, 3);
			MainActivity.defaultTab = 3;
		}
	}
	
	private void requestPasswordFocus() {
		passwordInput.setFocusable(true);
		passwordInput.setFocusableInTouchMode(true);
		passwordInput.requestFocus();
		// The keyboard is shown 500 ms later by ShowKeyboardRunnable, after focus has been
		// requested.
		new Handler().postDelayed(new ShowKeyboardRunnable(this), 500);
	}
	
	private void initContext() {
		activity = getActivity();
		mContext = getActivity().getBaseContext();
	}
	
	private void initViews() {
		mTitleBar = (TitleBar) mViewGroup.findViewById(R.id.titleBar);
		mTitleBar.show("ID_BACK", 0, null);
		mTitleBar.show("ID_TITLE_TEXT", 0, "登录密码");
		mTitleBar.setOnTitleItemActionListener(titleBarListener);
		
		
		passwordInput = (EditText)mViewGroup.findViewById(R.id.passwordInput);
		sendCodeButton = (TextView)mViewGroup.findViewById(R.id.sendCodeButton);
		loginButton = (TextView)mViewGroup.findViewById(R.id.loginButton);
		
		// ROOT
		rootLayout = (LinearLayout) mViewGroup.findViewById(R.id.rootLayout);
		rootLayout.setOnClickListener(clickListener);
		
		sendCodeButton.setOnClickListener(clickListener);
		loginButton.setOnClickListener(clickListener);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (container == null) {
			return null;
		}
		// The layout is inflated, and the title bar and listeners are set up, only once per
		// fragment instance.
		if (mViewGroup == null) {
			initContext();
			mViewGroup = (ViewGroup)inflater.inflate(R.layout.login_frament_password, null);
			initViews();
		}
		return super.onCreateView(inflater, container, savedInstanceState);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onPause() {
		super.onPause();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		initData();
	}
	
	@Override
	public void onStop() {
		super.onStop();
	}
	
	@Override
	public void release() {
		super.release();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isKeyDown = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back is always consumed. With where 18 and login not verified it opens
			// MoreLockActivity without finishing; otherwise it closes this activity.
			if (18 == where && !AppConfig.loginVerified) {
				MoreLockActivity.start(activity);
			} else {
				activity.finish();
			}
			isKeyDown = true;
		} else {
			isKeyDown = super.onKeyDown(keyCode, event);
		}
		return isKeyDown;
	}

	@Override
	public void handleMessage(Message msg) {
		
	}
	
	// 登录成功执行
	final void onLoginSuccess() {
		// The session is updated first, so the user id check below sees the new user's id.
		UserSession.setCurrentUser(mContext, userBean);
		CacheManager.clearPrefs(activity);
		
		// Everything after this, including navigation and finish, runs only if the stored session
		// has a user id; otherwise the user stays on this page.
		if (!TextUtils.isEmpty(UserSession.getUserId(activity))) {
			for (String topic : com.xiaomi.mipush.sdk.d.b(mContext)) {
				com.xiaomi.mipush.sdk.d.c(mContext, topic, null);
			}
			com.xiaomi.mipush.sdk.d.b(mContext, UserSession.getMobile(mContext), null);

			SharedPreferences preferences = activity.getSharedPreferences(
					"mipush", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = preferences.edit();
			// Records in the mipush preferences file that registration has been done.
			editor.putBoolean("hasReg", true);
			editor.commit();

			com.xiaomi.mipush.sdk.d.e(activity, "Unreg", null);
			com.xiaomi.mipush.sdk.d.d(activity, "Reg", null);

			com.xiaomi.mipush.sdk.d.e(activity, "Unlogin", null);
			com.xiaomi.mipush.sdk.d.d(activity, "Login", null);

			TalkingDataHelper.removeUserId();

			AnalyticsTracker.trackLogin(activity, EventStatus.SUCCESS);

			WebPageActivity.setLoadFlag(false);

			Toast.makeText(activity, "登录成功", Toast.LENGTH_LONG).show();
			// Set true before navigating; checkLockAndNavigate reads it.
			loginSuccess = true;

			// where -1 sends a BROADCAST_LOGIN broadcast instead of opening a page. The activity
			// is finished in both cases.
			if (-1 == where) {
				AuthenController.sendAuthenBroadcast(activity,
						"BROADCAST_LOGIN");
			} else {
				checkLockAndNavigate();
			}
			activity.finish();
		}
	}

	private void checkLockAndNavigate() {

		// 如果当前用户与之前记录的userId相同，则跳走；否则检查当前userId是否对应的是不是非当前用户锁屏，锁屏密码是否存在，存在则弹出输入密码框，否则跳到设置密码页
		String currentUserId = UserSession.getUserId(activity);

		// The preferences file is per user, named lock_ plus the user id.
		SharedPreferences sp = activity.getSharedPreferences("lock_"
				+ UserSession.getUserId(mContext), Context.MODE_PRIVATE);
		String currentLockKey = sp.getString("lock_key", null);

		// Example: if the id equals AppConfig.lastUserId, it jumps and then clears that user's
		// lock file. If the id differs, skipLockCheck or lockDisabled with loginSuccess jumps and
		// returns. Otherwise loginVerified copies loginSuccess and, when that is true, jumps and
		// returns.
		if (!TextUtils.isEmpty(currentUserId)) {
			if (currentUserId.equals(AppConfig.lastUserId)) {
				jumpToPage(where);
				// Cleared after jumpToPage, so this user's lock_key and unlock flags are removed.
				sp.edit().clear().commit();
			} else {
				if (AppConfig.skipLockCheck && loginSuccess == true) {
					jumpToPage(where);
					return;
				}
				
				if (AppConfig.lockDisabled && loginSuccess == true) {
					jumpToPage(where);
					return;
				}
				
				AppConfig.loginVerified = loginSuccess;
				if (AppConfig.loginVerified) {// 登录成功
					jumpToPage(where);
					return;
				}
			}

			// Reloaded because the file may have been cleared above.
			sp = activity.getSharedPreferences("lock_"
					+ UserSession.getUserId(mContext), Context.MODE_PRIVATE);
			currentLockKey = sp.getString("lock_key", null);
			// Lock screens open only when loginSuccess is false. An existing lock_key resets both
			// unlock flags and opens MoreLockActivity; without one, MoreLockSetupActivity opens.
			if (!loginSuccess) {// 输入密码失败
				if (!TextUtils.isEmpty(currentLockKey)) {
					sp.edit().putBoolean("unlock_pass", false).commit();
					sp.edit().putBoolean("updata_lock_pass", false).commit();
					MoreLockActivity.start(activity);
				} else {
					MoreLockSetupActivity.start(activity);
				}
			}
		}
	}

	/**
	 * Returns a step from NetworkErrorHandler.loginState. State 0 gives 0 and moves the state to
	 * 1, so a second call gives 1 or 2. State 1 gives 2 when real name, document number and bank
	 * card number are all non-empty, otherwise 1. Any other state gives 0.
	 */
	private int getNextStep(){
		int step = 0;
		String realName = UserSession.getRealName(activity);
		String documentNo = UserSession.getDocumentNo(activity);
		String bankCardNo = UserSession.getBankCardNo(activity);
		switch (NetworkErrorHandler.loginState)
		{
		case 0 : 
			step = 0; NetworkErrorHandler.loginState = 1;
			break;
		case 1 :
			step = 1; 
			if (!TextUtils.isEmpty(realName) && !TextUtils.isEmpty(documentNo) && !TextUtils.isEmpty(bankCardNo)) {
				step = 2;
			}
			break;
		default :
			step = 0; 
			break;
		}
		return step; 
	}
	
	protected void initData() {
		// Runs on every resume, so focus and the delayed keyboard are requested each time the page
		// returns.
		requestPasswordFocus();
		loginSuccess = false; // 初始化登录请求结果设置为false
		mobile = activity.getIntent().getStringExtra("mobile");
		where = activity.getIntent().getIntExtra("where", 0);
		
		// The URL bean may be missing from the extras, which leaves it null; jumpToPage case 12
		// checks for that.
		Bundle bundle = activity.getIntent().getExtras();
		registOrLoginUrlBean = (UserRegistOrLoginURLBean) bundle.get("userRegistOrLoginURLBean");
	}
}
