/*
 * Password-login screen: it reads the mobile number, an entry code and an optional redirect bean
 * from the launching intent, checks the typed password, and posts a login request. The HttpTask
 * gets loginTask, which was built around userModel and loginModel, and loginHandler then reads
 * loginModel's code and message. On "00", logScreenMetrics stores the user, clears caches, updates
 * push and tracking state, sets the static loginSuccess flag, and calls handleLockScreen, which
 * picks between navigateTo and the lock screens. navigateTo and resolveTargetPage set static
 * fields on MainTabActivity, the fragments and the product activities.
 */
package com.solvovia.itoumi;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.dranevex.itoumi.bean.EventStatus;

import com.solvovia.itoumi.model.AccountModel;
import com.solvovia.itoumi.model.ResponseData;
import com.solvovia.itoumi.model.bean.LoginUrlBean;
import com.solvovia.itoumi.net.ApiUrls;
import com.solvovia.itoumi.net.HttpTask;
import com.solvovia.itoumi.net.LoginState;
import com.solvovia.itoumi.net.RequestParams;
import com.solvovia.itoumi.parser.LoginPresenter;
import com.solvovia.itoumi.util.AppState;
import com.solvovia.itoumi.util.CacheManager;
import com.solvovia.itoumi.util.ChannelUtil;
import com.solvovia.itoumi.util.LogUtils;
import com.solvovia.itoumi.util.UserInfoUtils;
import com.solvovia.itoumi.util.event.SessionTracker;
import com.solvovia.itoumi.util.stats.PageTracker;
import com.solvovia.itoumi.util.stats.Statistics;
import com.solvovia.itoumi.fragments.CenterFragment;
import com.solvovia.itoumi.fragments.ProductFragment;
import com.solvovia.itoumi.fragments.RecommendFragment;

import java.util.List;

/**
 * 密码登录
 */
public class IdentifyLoginPasswordActivity extends BaseActivity {
	
	// 是否登录成功
	public static boolean loginSuccess = false;
	
	// 加载层
	LinearLayout loadingLayout;
	// 返回按钮
	private ImageView backButton;
	// 提交按钮
	private LinearLayout actionLayout;
	
	// 密码输入框
	EditText passwordInput;
	// 忘记密码按钮
	private TextView forgotText;
	// 快速登录按钮
	private TextView secondaryText;

	// 手机号、密码
	String mobile, password;
	// 从哪进入登录界面
	int whereFrom;
	
	// 登录跳转链接
	private LoginUrlBean userUrlBean;
	// 用户登录后返回的数据模型
	private AccountModel userModel = new AccountModel();
	/**
	 * Shared with loginTask below; loginHandler reads its code and message after the request
	 * returns.
	 */
	ResponseData loginModel = new ResponseData();
	// 登录解析器
	private LoginPresenter loginTask = new LoginPresenter(userModel, loginModel);

	/**
	 * 在链接后拼接用户参数
	 * 
	 */
	private String appendParams(String url){
		// String.replace changes every occurrence, so "a/version" becomes "a/version=" and each
		// later "version" also gains "=".
		if(url.contains("version")){
			url = url.replace("version", "version=");
		}
		String paramsToAppend = new StringBuffer().append("?").append(ChannelUtil.getChannelParams(this)).append("&").append("token=")
				.append(UserInfoUtils.getToken(this)).append("&").append("userId=")
				.append(UserInfoUtils.getUserId(this)).toString();

		url += paramsToAppend;
		
		return url;
	}
	
	/**
	 * 根据用户所在的页面和状态加载不同页面
	 * 
	 * @param where
	 */
	private void navigateTo(int where) {
		LogUtils.debug("~~~WHERE~~~",
				"-----------------------" + where + "------------------");
		// whereFrom picks the next screen. Cases 3, 4, 8, 9, 16 and default also pass
		// resolveTargetPage()'s result to the target's static field.
		switch (where) {
		case 1:
			MainTabActivity.launch(this, 1);
			MainTabActivity.defaultTab = 1;
			break;
		case 2:
			MainTabActivity.launch(this, 2);
			MainTabActivity.defaultTab = 2;
			break;
		case 3:
			MainTabActivity.launch(this, 3);
			MainTabActivity.defaultTab = 3;
			// resolveTargetPage can change LoginState.state from 0 to 1, so a second call in the
			// same flow may return a different value.
			RecommendFragment.entryState = resolveTargetPage();
			break;
		case 4:
			MainTabActivity.launch(this, 4);
			MainTabActivity.defaultTab = 4;
			ProductFragment.entryState = resolveTargetPage();
			break;
		// 跳转链接不为空时打开网页
		case 5:
			// Case 5 opens the login url with user params only when the bean and its login url are
			// present. Otherwise it falls back to tab 3 with entryState fixed at 0.
			if(userUrlBean!=null&&userUrlBean.getLoginUrl()!=null){
				WebPageActivity_SingTask.launch(this, appendParams(userUrlBean.getLoginUrl()));
			}else{
				MainTabActivity.launch(this, 3);
				MainTabActivity.defaultTab = 3;
				RecommendFragment.entryState = 0;
			}
			break;
		case 6:
			MainTabActivity.launch(this, 3);
			MainTabActivity.defaultTab = 3;
			// Case 6 lands on tab 3 and clears AppState.lockPassed, which onKeyDown reads for the
			// same entry code.
			AppState.lockPassed = false;
			break;
		case 7:
			BuyEnterActivity.launch(this);
			break;
		case 8:
			ProductZeroPlusActivity.launch(this, null);
			ProductZeroPlusActivity.pendingAction = resolveTargetPage();
			break;
		case 9:
			ProductZeroActivity.launch(this, null);
			ProductZeroActivity.pendingAction = resolveTargetPage();
			break;
		case 13:
			BuyEnterZeroPlusActivity.launch(this);
			break;
		case 16:
			ProductDailyActivity.launch(this, null);
			ProductDailyActivity.pendingAction = resolveTargetPage();
			break;
		case 17:
			BuyEnterDailyActivity.launch(this);
			break;
		// Any code not listed, including 0 (initData's default when "where" is missing), goes to
		// tab 3.
		default:
			MainTabActivity.launch(this, 3);
			MainTabActivity.defaultTab = 3;
			RecommendFragment.entryState = resolveTargetPage();
			break;
		}
	}
	
	/**
	 * 启动本页面
	 * 
	 * @param context
	 *            activity//手机号//用户来源//跳转链接
	 */
	public static void launch(Context context, String mobile, int where, LoginUrlBean userUrlBean) {
		// The extra keys "mobile", "where" and "userRegistOrLoginURLBean" must match the reads in
		// initData.
		Intent intent = new Intent(context, IdentifyLoginPasswordActivity.class);
		intent.putExtra("mobile", mobile);
		intent.putExtra("where", where);

		Bundle bundle = new Bundle();
		// The bean goes into its own Bundle merged into the intent, so getExtras() in initData is
		// non-null even when userUrlBean is null.
		bundle.putSerializable("userRegistOrLoginURLBean", userUrlBean);
		intent.putExtras(bundle);

		context.startActivity(intent);
	}

	/*
	 * 读取并注入组件
	 */
	private void readIntent() {
		// Only binds views, so it must run after setContentView and before any method that uses
		// these fields.
		loadingLayout = (LinearLayout) findViewById(R.id.loading_layout);

		// 返回按钮
		backButton = (ImageView) findViewById(R.id.back_button);

		// 密码输入
		passwordInput = (EditText) findViewById(R.id.identify_password);
		// 忘记密码
		forgotText = (TextView) findViewById(R.id.forgot_text);
		// 快速登录
		secondaryText = (TextView) findViewById(R.id.secondary_text);
		// 提交按钮
		actionLayout = (LinearLayout) findViewById(R.id.action_layout);
	}

	// 密码框获取焦点并延时弹出键盘
	private void checkUnlock() {
		passwordInput.setFocusable(true);
		passwordInput.setFocusableInTouchMode(true);
		passwordInput.requestFocus();
		// The keyboard is asked for 500 ms after focus is requested, not at once.
		new Handler().postDelayed(new Runnable() {  
            public void run() {  
                InputMethodManager inputManager = (InputMethodManager) passwordInput.getContext().getSystemService(Context.INPUT_METHOD_SERVICE); 
                inputManager.showSoftInput(passwordInput, 0); 
            }  
              
        }, 500);  
	}

	/*
	 * 监听操作事件
	 */
	private void recordBackgroundTime() {
		// 全屏加载
		loadingLayout.setOnClickListener(new View.OnClickListener() {
			// An empty listener makes the overlay consume taps, so views under it can't be pressed
			// while a request is running.
			@Override
			public void onClick(View v) {
			}
		});

		// 返回
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// 提交按钮
		actionLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 获取输入框数据
				password = passwordInput.getText().toString();

				// 密码长度为空
				if (password == null || password.length() == 0) {
					Toast.makeText(IdentifyLoginPasswordActivity.this, ValidateField.PASSWORD_EMPTY,
							Toast.LENGTH_SHORT).show();
				}
				// 密码格式判断
				else if (!password.matches(ValidateField.PASSWORD_FORMAT)) {
					Toast.makeText(IdentifyLoginPasswordActivity.this, ValidateField.PASSWORD_FORMAT_ERROR,
							Toast.LENGTH_SHORT).show();
				}
				// 验证通过，提交信息
				else {
					setCrashHandler();
				}
			}
		});

		// 忘记密码
		forgotText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The mobile number and entry code are passed on to ForgetPasswordFirstActivity.
				// This screen is not finished.
				Intent forgotIntent = new Intent();
				forgotIntent.putExtra("mobile", mobile);
				forgotIntent.putExtra("where", whereFrom);
				forgotIntent.setClass(IdentifyLoginPasswordActivity.this,
						ForgetPasswordFirstActivity.class);
				startActivity(forgotIntent);
			}
		});

		// 快速登录
		secondaryText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// LoginActivity opens with no extras, and this screen stays in the back stack.
				Intent findIntent = new Intent();
				findIntent.setClass(IdentifyLoginPasswordActivity.this,
						LoginActivity.class);
				startActivity(findIntent);
			}
		});
	}

	// 提交信息
	final void setCrashHandler() {
		// The overlay is hidden again only in loginHandler.
		loadingLayout.setVisibility(View.VISIBLE);

		String url = ApiUrls.getLoginUrl();

		RequestParams requestParams = new RequestParams(this);
		// The mobile number is sent as "userName", with the password typed at submit time.
		requestParams.putHead("faceCode", "user.login");
		requestParams.putBody("userName", mobile);
		requestParams.putBody("password", password);

		new HttpTask(url, requestParams.build(), loginTask, loginHandler)
				.start();
	}

	/*
	 * 默认操作
	 */
	@Override
	protected void initData() {
		PageTracker.start(this);
		SessionTracker.start(this);
		// 初始化加载数据
		loginSuccess = false;
		// 获取手机号和用户来源
		mobile = (String) intent.getStringExtra("mobile");
		// A missing "where" extra gives 0, which navigateTo handles in its default branch.
		whereFrom = intent.getIntExtra("where", 0);
		userUrlBean =  (LoginUrlBean) intent.getExtras().get("userRegistOrLoginURLBean");

	}

	/*
	 * 页面生命周期
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// 页面创建
		super.onCreate(savedInstanceState);
		// The layout must be set before readIntent binds views. checkUnlock and
		// recordBackgroundTime both use those views.
		setContentView(R.layout.identify_login_password_activity);
		
		readIntent();
		checkUnlock();
		recordBackgroundTime();
	}

	/**
	 * 监听按下按钮事件
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// When the screen was entered with code 6 and the lock has not been passed, back opens
		// MoreLockActivity instead of finishing this screen. In both cases the key is consumed.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if ((6 == whereFrom)
					&& !AppState.lockPassed) {
				MoreLockActivity.start(this);
			} else {
				finish();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/*
	 * 获取登录信息后操作事件
	 */
	private Handler loginHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			// The overlay is hidden before the code is checked, so it clears on success and on
			// error alike.
			loadingLayout.setVisibility(View.GONE);
			// 返回正常
			if (loginModel.getCode().equals("00")) {
				logScreenMetrics();
			}
			// 返回有错
			else {
				Toast.makeText(IdentifyLoginPasswordActivity.this, loginModel.getMessage(),
						Toast.LENGTH_SHORT).show();
			}
		};
	};

	// 登录成功之后情况
	final void logScreenMetrics() {
		// 保存用户信息
		UserInfoUtils.saveUser(this, userModel);
		// 清缓存
		CacheManager.clear(this);
		// These static caches are emptied along with CacheManager so the fragments don't show data
		// left over from before this login.
		RecommendFragment.cacheData = "";
		ProductFragment.cacheData = "";
		CenterFragment.cacheData = "";

		// Everything below needs a non-empty stored user id after saveUser. Without one nothing
		// more happens: no toast, and the screen stays open.
		if (!TextUtils.isEmpty(UserInfoUtils.getUserId(this))) {
			// Each string in the returned list is passed to the next SDK call, before the alias
			// from UserInfoUtils.getPushAlias is passed on.
			List<String> oldAlias = com.xiaomi.mipush.sdk.d
					.b(getApplicationContext());
			for (String old : oldAlias) {
				com.xiaomi.mipush.sdk.d.c(getApplicationContext(), old, null);
			}
			// 小米推送
			com.xiaomi.mipush.sdk.d.b(getApplicationContext(),
					UserInfoUtils.getPushAlias(getApplicationContext()), null);
			SharedPreferences preferences = getSharedPreferences("mipush",
					Context.MODE_PRIVATE);
			// commit() writes synchronously, so "hasReg" is stored before the calls that follow.
			preferences.edit().putBoolean("hasReg", true).commit();

			com.xiaomi.mipush.sdk.d.e(IdentifyLoginPasswordActivity.this, "Unreg", null);
			com.xiaomi.mipush.sdk.d.d(IdentifyLoginPasswordActivity.this, "Reg", null);
			com.xiaomi.mipush.sdk.d.e(IdentifyLoginPasswordActivity.this, "Unlogin", null);
			com.xiaomi.mipush.sdk.d.d(IdentifyLoginPasswordActivity.this, "Login", null);
			
			Statistics.trackLogin();
			SessionTracker.trackLogin(this, EventStatus.SUCCESS);
			WebPageActivity.setActive(false);

			Toast.makeText(IdentifyLoginPasswordActivity.this, "登录成功",
					Toast.LENGTH_LONG).show();
			
			// Must be set before handleLockScreen, whose branches read loginSuccess to decide
			// whether to navigate.
			loginSuccess = true;

			// 处理锁屏事件
			handleLockScreen();
			finish();
		}
	}

	// 根据登录状态和新手任务缓存计算目标页面状态
	private int resolveTargetPage() {
		// Starts at 1. LoginState.state 0 gives 0 and moves the state to 1, and any state other
		// than 0 or 1 gives 0. State 1 gives 2 only when task name, progress and new status are
		// all non-empty. For example, name "x", progress "" and status "y" gives 1.
		int result = 1;

		String cacheTaskName = UserInfoUtils.getTaskName(this);
		String cacheTaskProgress = UserInfoUtils.getTaskProgress(this);
		String cacheNewStatus = UserInfoUtils.getNewStatus(this);

		switch (LoginState.state) {
		case 0:
			LoginState.state = 1;
			result = 0;
			break;
		case 1:
			if (!TextUtils.isEmpty(cacheTaskName)
					&& !TextUtils.isEmpty(cacheTaskProgress)
					&& !TextUtils.isEmpty(cacheNewStatus)) {
				result = 2;
			}
			break;
		default:
			result = 0;
			break;
		}

		return result;
	}

	private void handleLockScreen() {
		// The lock preferences file is named "lock_" plus the current user id, so each user has
		// separate lock data.
		String uid = UserInfoUtils.getUserId(this);
		SharedPreferences lock = getSharedPreferences("lock_"
				+ UserInfoUtils.getUserId(getApplication()), Context.MODE_PRIVATE);

		lock.getString("lock_key", null);

		// Without a user id, neither navigation nor a lock screen is started.
		if (TextUtils.isEmpty(uid)) {
			return;
		}

		// When the same user logs in again, navigation goes ahead and that user's lock preferences
		// are wiped. Control then falls through to the block below.
		if (uid.equals(AppState.lastUserId)) {
			navigateTo(whereFrom);
			lock.edit().clear().commit();
		} else if (AppState.gestureUnlock && loginSuccess) {
			navigateTo(whereFrom);
			return;
		} else if (AppState.frozenUnlock && loginSuccess) {
			navigateTo(whereFrom);
			return;
		} else {
			// In this branch AppState.lockPassed is copied from loginSuccess, and navigation
			// happens only if it is true.
			AppState.lockPassed = loginSuccess;
			if (AppState.lockPassed) {
				navigateTo(whereFrom);
				return;
			}
		}
		
		SharedPreferences lock2 = getSharedPreferences("lock_"
				+ UserInfoUtils.getUserId(getApplication()), Context.MODE_PRIVATE);
		String lock_key2 = lock2.getString("lock_key", null);
	
		// This block acts only when loginSuccess is false. A saved lock key resets both pass flags
		// and opens MoreLockActivity; with no key, MoreLockSetupActivity opens to create one.
		if (!loginSuccess) {
			if (!TextUtils.isEmpty(lock_key2)) {
				lock2.edit().putBoolean("unlock_pass", false).commit();
				lock2.edit().putBoolean("updata_lock_pass", false).commit();
				MoreLockActivity.start(this);
			} else {
				MoreLockSetupActivity.start(this);
			}
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Stops the two trackers that initData starts.
		PageTracker.stop(this);
		SessionTracker.stop(this);
	}
}
