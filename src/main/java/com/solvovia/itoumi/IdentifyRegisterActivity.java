/*
 * Verification-code registration screen: it shows the mobile number passed in and lets the user
 * request an SMS code, open the agreement, and submit code plus password. requestStep runs these
 * as steps 1, 3 and 2, each an HttpTask with its own parser and handler. After a "00" code reply,
 * verifyHandler starts a one-second Timer that posts to sendCodeHandler, which counts down on the
 * main thread. After a "00" register reply, logScreenMetrics replaces the stored user, clears
 * caches, sets LoginState.state to 1 and records push and tracking state. It then calls navigateTo
 * either at once or after a notice dialog. onDestroy cancels the timer and drops queued tick
 * messages.
 */
package com.solvovia.itoumi;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.dranevex.itoumi.bean.Event;
import cn.dranevex.itoumi.bean.EventAction;
import cn.dranevex.itoumi.bean.EventStatus;

import com.solvovia.itoumi.model.AccountInfo;
import com.solvovia.itoumi.model.AccountModel;
import com.solvovia.itoumi.model.ProtocolModel;
import com.solvovia.itoumi.model.ResponseData;
import com.solvovia.itoumi.model.bean.LoginUrlBean;
import com.solvovia.itoumi.net.ApiUrls;
import com.solvovia.itoumi.net.HttpTask;
import com.solvovia.itoumi.net.LoginState;
import com.solvovia.itoumi.net.RequestParams;
import com.solvovia.itoumi.parser.LoginPresenter;
import com.solvovia.itoumi.parser.ProtocolParser;
import com.solvovia.itoumi.parser.VerifyCodeParser;
import com.solvovia.itoumi.util.CacheManager;
import com.solvovia.itoumi.util.ChannelUtil;
import com.solvovia.itoumi.util.UserInfoUtils;
import com.solvovia.itoumi.util.event.SessionTracker;
import com.solvovia.itoumi.util.prefs.PrefsKeys;
import com.solvovia.itoumi.util.stats.PageTracker;
import com.solvovia.itoumi.util.stats.Statistics;
import com.solvovia.itoumi.fragments.ProductFragment;
import com.solvovia.itoumi.fragments.RecommendFragment;
import com.solvovia.itoumi.widget.ConfirmDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 验证码注册
 */
public class IdentifyRegisterActivity extends BaseActivity {
	
	// 加载层
	LinearLayout loadingLayout;
	// 返回按钮
	private ImageView backButton;
	// 提交按钮
	private LinearLayout submitLayout;
	
	// 验证码输入框
	EditText verifyCodeInput;
	// 验证码发送后的提示
	TextView sendCodeText;
	// 密码输入框
	EditText passwordInput;
	// 协议按钮
	TextView agreeText;
	// 同意文本
	TextView protocolLink;
	// 同意展示
	private LinearLayout protocolLayout;
	// 同意选中区域
	LinearLayout agreeLayout;
	// 用户手机号
	private TextView mobileText;

	// 手机号、验证码、密码
	private String mobile;
	/**
	 * Read from the inputs at submit time and sent by requestStep(2).
	 */
	String verifyCode, password;
	// 页面来源
	int where;
	// 协议链接内容
	private SpannableString protocolText;
	
	// 倒数计时
	int countdown;
	/**
	 * Created in verifyHandler. It is cancelled when the countdown ends, before a resend, and in
	 * onDestroy.
	 */
	Timer countdownTimer;
	
	// 登录跳转链接
	private LoginUrlBean userUrlBean;
	
	/**
	 * The code and protocol parsers write into this one response object. The register parser
	 * writes into its own, which its handler reads.
	 */
	ResponseData userModel = new ResponseData();
	/**
	 * Filled by loginTask and read by registerHandler.
	 */
	private ResponseData loginResponse = new ResponseData();
	
	// 验证码相关
	private AccountInfo registerModel = new AccountInfo();
	/**
	 * verifyHandler and onVerifyCodeSent read the result code and message from registerModel.
	 */
	private VerifyCodeParser registerTask = new VerifyCodeParser(registerModel, userModel);
	
	// 注册相关
	private AccountModel loginModel = new AccountModel();
	/**
	 * loginModel holds the user data that logScreenMetrics saves and the notice that decides
	 * whether a dialog is shown.
	 */
	private LoginPresenter loginTask = new LoginPresenter(loginModel, loginResponse);
	
	// 协议相关
	ProtocolModel protocolModel = new ProtocolModel();
	/**
	 * protocolHandler reads the protocol list from protocolModel.
	 */
	private ProtocolParser protocolTask = new ProtocolParser(protocolModel, userModel);
	
	
	/**
	 * 在链接后拼接用户参数
	 * 
	 */
	private String appendParams(String url){
		
		// Same rewrite as in the login screen: every "version" gains "=", then "?" plus channel,
		// token and userId params are always appended.
		if(url.contains("version")){
			url = url.replace("version", "version=");
		}
		String paramsToAppend = new StringBuffer().append("?").append(ChannelUtil.getChannelParams(this)).append("&").append("token=")
				.append(UserInfoUtils.getToken(this)).append("&").append("userId=")
				.append(UserInfoUtils.getUserId(this)).toString();
		
		url += paramsToAppend;
		
		return url;
	}
	
	/*
	 * 验证码重发
	 */
	Handler sendCodeHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			// One tick per message. With countdown at 60 and the first tick at once, the label
			// shows 59s, then 58s and so on. The 60th tick reaches 0 and restores "重新获取".
			countdown--;
			if (countdown <= 0) {
				// 计数结束，重置状态
				countdownTimer.cancel();
				sendCodeText.setEnabled(true);
				sendCodeText.setTextColor(Color.parseColor("#0383ff"));
				sendCodeText.setText("重新获取");
			} else {
				// 继续计数
				sendCodeText.setEnabled(false);
				sendCodeText.setTextColor(Color.parseColor("#8c8c8c"));
				sendCodeText.setText("已发送(" + countdown + "s)");
			}
		};
	};

	/**
	 * 公共数据请求
	 * 
	 * @param step
	 */
	private void requestStep(int step) {
		// Step 1 asks for a code, 2 registers, 3 fetches the agreement. Any other value does
		// nothing.
		switch (step) {
		// 获取验证码
		case 1:
			String requestUrl = ApiUrls.getVerifyCodeUrl();

			RequestParams requestParams = new RequestParams(this);
			requestParams.putHead("faceCode", "user.getverifycode");
			requestParams.putBody("mobile", mobile);
			requestParams.putBody("verifyCodeType", "1");

			new HttpTask(requestUrl, requestParams.build(), registerTask,
					verifyHandler).start();
			break;
		// 提交注册
		case 2:
			// Only steps 2 and 3 show the overlay. Step 1 leaves the screen usable while the code
			// is requested.
			loadingLayout.setVisibility(View.VISIBLE);

			requestUrl = ApiUrls.getRegisterUrl();

			requestParams = new RequestParams(this);
			requestParams.putHead("faceCode", "user.registverified");
			requestParams.putBody("mobile", mobile);
			requestParams.putBody("password", password);
			requestParams.putBody("verifyCode", verifyCode);
			requestParams.putBody("creatVirAccount", "0");
			requestParams.putBody("subChannelName", "");
			requestParams.putBody("subChannelSource", "");
			requestParams.putBody("invitorId", "");
			requestParams.putBody("invitorType", "");
			// These fixed values and empty strings are sent on every registration.
			requestParams.putBody("registTerminal", "2");

			// The channel code comes from this package's DRANEVEX_CHANNEL meta-data. If the
			// package lookup fails, the request is sent without subChannelCode.
			try {
				requestParams.putBody(
						"subChannelCode",
						getPackageManager().getApplicationInfo(
								getPackageName(), PackageManager.GET_META_DATA).metaData
								.getString("DRANEVEX_CHANNEL"));
			} catch (NameNotFoundException e) {
				e.printStackTrace();
			}
			
			new HttpTask(requestUrl, requestParams.build(), loginTask,
					registerHandler).start();
			break;
		// 获取产品协议
		case 3:
			loadingLayout.setVisibility(View.VISIBLE);

			requestUrl = ApiUrls.getProtocolUrl();

			requestParams = new RequestParams(this);
			requestParams.putHead("faceCode", "product.getproductprotocol");
			// Sends whatever user id is stored at the moment of the tap.
			requestParams.putBody("userId", UserInfoUtils.getUserId(this));
			requestParams.putBody("type", "zhuce");

			new HttpTask(requestUrl, requestParams.build(), protocolTask,
					protocolHandler).start();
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
		// Uses the same extra keys as the login screen's launch, which initData here reads back.
		Intent intent = new Intent(context, IdentifyRegisterActivity.class);
		intent.putExtra("mobile", mobile);
		intent.putExtra("where", where);

		Bundle bundle = new Bundle();
		bundle.putSerializable("userRegistOrLoginURLBean", userUrlBean);
		intent.putExtras(bundle);
		
		context.startActivity(intent);
	}

	/**
	 * 根据用户所在的页面和状态加载不同页面
	 * 
	 * @param where
	 */
	final void navigateTo(int where) {
		// Like the login screen's version, except case 5 uses the register url and case 6 opens
		// MoreLockActivity. resolveTargetPage here does not touch LoginState.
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
			RecommendFragment.entryState = resolveTargetPage();
			break;
		case 4:
			MainTabActivity.launch(this, 4);
			MainTabActivity.defaultTab = 4;
			ProductFragment.entryState = resolveTargetPage();
			break;
		// 跳转链接不为空时打开网页
		case 5:
			// Without a bean or register url, case 5 falls back to tab 3 with entryState 0.
			if(userUrlBean!=null &&userUrlBean.getRegisterUrl()!=null){
				WebPageActivity_SingTask.launch(this, appendParams(userUrlBean.getRegisterUrl()));
			}else{
				MainTabActivity.launch(this, 3);
				MainTabActivity.defaultTab = 3;
				RecommendFragment.entryState = 0;
			}
			break;
		case 6:
			MoreLockActivity.start(this);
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
		default:
			MainTabActivity.launch(this, 3);
			MainTabActivity.defaultTab = 3;
			RecommendFragment.entryState = resolveTargetPage();
			break;
		}
	}

	/*
	 * 读取并注入组件
	 */
	private void readIntent() {
		// 加载页
		loadingLayout = (LinearLayout) findViewById(R.id.loading_layout);
		// 返回按钮
		backButton = (ImageView) findViewById(R.id.back_button);

		// 验证码输入
		verifyCodeInput = (EditText) findViewById(R.id.register_verification);
		// 验证码发送提示
		sendCodeText = (TextView) findViewById(R.id.send_verification);
		// 密码输入
		passwordInput = (EditText) findViewById(R.id.register_password);
		// 阅读协议
		agreeText = (TextView) findViewById(R.id.agree_text);
		// 手机号
		mobileText = (TextView) findViewById(R.id.register_mobile);
		// 协议链接文字
		protocolLink = (TextView) findViewById(R.id.protocol_link);
		// 协议链接内容
		protocolLayout = (LinearLayout) findViewById(R.id.protocol_layout);
		// 勾选同意
		agreeLayout = (LinearLayout) findViewById(R.id.agree_layout);
		// 提交按钮
		submitLayout = (LinearLayout) findViewById(R.id.submit_layout);
	}

	/**
	 * 显示手机号并设置链接文字样式
	 */
	private void checkUnlock() {

		// Uses views from readIntent and the mobile number read in initData.
		mobileText.setText(mobile);
		// 设置链接文字样式
		String text = protocolLink.getText().toString();
		protocolText = new SpannableString(text);
		// Characters 5 to 9 are coloured (end exclusive). The layout text must have at least 10
		// characters, or setSpan throws IndexOutOfBoundsException.
		protocolText.setSpan(new ForegroundColorSpan(Color
				.parseColor("#ff7200")), 5, 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		protocolLink.setText(protocolText);
	}

	/*
	 * 监听操作事件
	 */
	private void recordBackgroundTime() {
		// 加载页
		loadingLayout.setOnClickListener(new View.OnClickListener() {
			// The empty listener lets the overlay swallow taps while a request runs.
			@Override
			public void onClick(View v) {
			}
		});

		// 返回按钮
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// 提交按钮
		submitLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 获取输入框数据
				verifyCode = verifyCodeInput.getText().toString();
				password = passwordInput.getText().toString();
				// 验证码长度为空
				if (verifyCode == null || verifyCode.length() == 0) {
					Toast.makeText(IdentifyRegisterActivity.this,
							ValidateField.CODE_EMPTY, Toast.LENGTH_SHORT).show();
				}
				// 验证码格式判断
				else if (!verifyCode.matches(ValidateField.CODE_FORMAT)) {
					Toast.makeText(IdentifyRegisterActivity.this,
							ValidateField.CODE_FORMAT_ERROR, Toast.LENGTH_SHORT).show();
				}
				// 密码长度为空
				else if ((password == null || password.length() == 0)) {
					Toast.makeText(IdentifyRegisterActivity.this,
							ValidateField.PASSWORD_EMPTY, Toast.LENGTH_SHORT).show();
				}
				// 密码格式判断
				else if (!password.matches(ValidateField.PASSWORD_FORMAT)) {
					Toast.makeText(IdentifyRegisterActivity.this,
							ValidateField.PASSWORD_FORMAT_ERROR, Toast.LENGTH_SHORT).show();
				}
				// 验证通过，提交信息
				else {
					// Reads the selected state that the agreeLayout listener toggles, so the user
					// must tap it before submitting.
					if (agreeLayout.isSelected()) {
						requestStep(2);
					} else {
						Toast.makeText(IdentifyRegisterActivity.this,
								"您还没有同意用户协议", Toast.LENGTH_SHORT).show();
					}
				}
			}
		});

		// 协议栏选中
		agreeLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each tap flips the selected state.
				if (v.isSelected()) {
					v.setSelected(false);
				} else {
					v.setSelected(true);
				}
			}
		});

		// 发送验证码按钮
		sendCodeText.setOnClickListener(new View.OnClickListener() {
			// The button stays enabled until a "00" reply, so repeated taps each send a new
			// request.
			@Override
			public void onClick(View v) {
				// 获取验证码
				requestStep(1);
			}
		});

		// 阅读协议按钮
		agreeText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 获取产品协议
				requestStep(3);
			}
		});

		// 监听验证码内容输入
		verifyCodeInput.addTextChangedListener(new TextWatcher() {
			@Override
			// 输入中
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Only the code's format changes the button's background. The click handler still
				// runs every check on tap.
				if (verifyCodeInput.getText().toString().matches(
						ValidateField.CODE_FORMAT)) {
					submitLayout.setBackgroundResource(R.drawable.bg_primary_button);
				} else {
					submitLayout
							.setBackgroundResource(R.drawable.bg_disable_button);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			// 输入之后
			public void afterTextChanged(Editable s) {

			}
		});
	}

	/*
	 * 获取验证码信息后操作事件
	 */
	private Handler verifyHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			if (registerModel.getCode().equals("00")) {
				sendCodeText.setEnabled(false);
				sendCodeText.setTextColor(Color.parseColor("#8c8c8c"));

				// Sets the start value that sendCodeHandler counts down from.
				countdown = 60;

				// Delay 0 with a 1000 ms period means the first tick fires at once. Each
				// successful send makes a new timer, and any previous one is cancelled first.
				if (countdownTimer != null) {
					countdownTimer.cancel();
				}
				countdownTimer = new Timer();
				countdownTimer.schedule(new TimerTask() {

					@Override
					public void run() {
						sendCodeHandler.sendEmptyMessage(0);
					}
				}, 0, 1000);
			}
			// 展示发送结果
			onVerifyCodeSent();
		};
	};

	/*
	 * 获取注册信息后操作事件
	 */
	private Handler registerHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			// The overlay is hidden before the result is checked.
			loadingLayout.setVisibility(View.GONE);
			
			// 返回正常
			if (loginResponse.getCode().equals("00")) {
				logScreenMetrics();
				
			}
			// 返回有错
			else {
				Toast.makeText(IdentifyRegisterActivity.this, loginResponse.getMessage(),
						Toast.LENGTH_SHORT).show();
			}
		};
	};

	/*
	 * 获取产品协议
	 */
	private Handler protocolHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			loadingLayout.setVisibility(View.GONE);

			// The first protocol's url and title are used when the list is not empty and that url
			// is set. Otherwise the default agreement url opens with a fixed title.
			if (!protocolModel.getProtocols().isEmpty() && protocolModel.getProtocols().get(0).getUrl() != null) {
				AllWebPageActivity.launch(IdentifyRegisterActivity.this,
						appendParams(protocolModel.getProtocols().get(0).getUrl()), protocolModel.getProtocols().get(0).getTitle());
			} else {
				AllWebPageActivity.launch(IdentifyRegisterActivity.this,
						appendParams(ApiUrls.getAgreementUrl()), "用户注册及服务协议");
			}
		};
	};

	/*
	 * 验证码发送成功后展示提示，否则提示错误
	 */
	final void onVerifyCodeSent() {
		if (registerModel.getCode().equals("00")) {
			// The coloured text from checkUnlock is applied again, the link is disabled, and
			// protocolLayout is shown.
			protocolLink.setText(protocolText);
			protocolLink.setEnabled(false);
			protocolLayout.setVisibility(View.VISIBLE);
		} else {
			Toast.makeText(this, registerModel.getMessage(), Toast.LENGTH_SHORT)
					.show();
		}
	}

	/*
	 * 注册成功后的操作
	 */
	final void logScreenMetrics() {
		// The old user is cleared first. Each alias from the SDK list is then passed on before the
		// new user is saved.
		UserInfoUtils.clearUser(this);
		
		List<String> oldAlias = com.xiaomi.mipush.sdk.d
				.b(getApplicationContext());
		for (String old : oldAlias) {
			com.xiaomi.mipush.sdk.d.c(getApplicationContext(), old, null);
		}
		
		UserInfoUtils.saveUser(this, loginModel);
		// 清缓存
		CacheManager.clear(this);
		// Set to 1, the state in which the login screen's resolveTargetPage checks the cached task
		// data instead of returning 0.
		LoginState.state = 1;

		// With no stored user id, only the register event is tracked: no toast, no navigation, and
		// the screen stays open.
		if (!TextUtils.isEmpty(UserInfoUtils.getUserId(this))) {
			// 小米推送
			com.xiaomi.mipush.sdk.d.b(getApplicationContext(),
					UserInfoUtils.getPushAlias(getApplicationContext()), null);
			SharedPreferences preferences = getSharedPreferences("mipush",
					Context.MODE_PRIVATE);
			preferences.edit().putBoolean("hasReg", true).commit();

			com.xiaomi.mipush.sdk.d.e(IdentifyRegisterActivity.this, "Unreg", null);
			com.xiaomi.mipush.sdk.d.d(IdentifyRegisterActivity.this, "Reg", null);
			com.xiaomi.mipush.sdk.d.e(IdentifyRegisterActivity.this, "Unlogin", null);
			com.xiaomi.mipush.sdk.d.d(IdentifyRegisterActivity.this, "Login", null);

			PrefsKeys userInfo = new PrefsKeys(IdentifyRegisterActivity.this, "2", UserInfoUtils.getUserId(this));
			//保存安全认证码
			userInfo.save();
			
			Toast.makeText(IdentifyRegisterActivity.this, "注册成功",
					Toast.LENGTH_SHORT).show();

			Statistics.trackRegister();
			Statistics.trackLogin();
			// Three events are sent in one call, in the order logout, register, login.
			List<Event> events = new ArrayList<Event>();
			events.add(new Event(EventAction.LOGOUT, EventStatus.SUCCESS, null));
			events.add(new Event(EventAction.REGISTER, EventStatus.SUCCESS, null));
			events.add(new Event(EventAction.LOGIN, EventStatus.SUCCESS, null));
			SessionTracker.trackEvents(this, events);
			
			// An empty notice navigates and finishes at once. Otherwise both wait until the
			// dialog's button is pressed.
			if (TextUtils.isEmpty(loginModel.getNotice())) {
				navigateTo(where);
				finish();
			} else {
				ConfirmDialog defaultDialog = new ConfirmDialog(this);
				defaultDialog.setMessage(loginModel.getNotice());
				defaultDialog.setTitle("注册成功");
				defaultDialog.setPositiveButton("知道了", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						navigateTo(where);
						dialog.dismiss();
						finish();
					}
				});
				defaultDialog.create().show();
			}		
		} else {
			SessionTracker.trackRegister(this, EventStatus.SUCCESS);
		
		}
	
	}

	// 根据新手任务缓存计算目标页面状态
	private int resolveTargetPage() {
		// Returns 2 when task name, progress and new status are all non-empty, else 1. Unlike the
		// login screen's version it never returns 0.
		int result = 1;

		String cacheTaskName = UserInfoUtils.getTaskName(this);
		String cacheTaskProgress = UserInfoUtils.getTaskProgress(this);
		String cacheNewStatus = UserInfoUtils.getNewStatus(this);

		if (!TextUtils.isEmpty(cacheTaskName)
				&& !TextUtils.isEmpty(cacheTaskProgress)
				&& !TextUtils.isEmpty(cacheNewStatus)) {
			result = 2;
		}

		return result;
	}

	/*
	 * 页面默认操作
	 */
	@Override
	protected void initData() {
		PageTracker.start(this);
		SessionTracker.start(this);
		
		// 获取用户数据
		mobile = (String) intent.getStringExtra("mobile");
		where = intent.getIntExtra("where", 0);
		// launch always adds the extras Bundle, so getExtras() is non-null when the screen is
		// opened through launch.
		userUrlBean =  (LoginUrlBean) intent.getExtras().get("userRegistOrLoginURLBean");
		
		checkUnlock();
	}

	/*
	 * 页面生命周期
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// 页面创建
		super.onCreate(savedInstanceState);
		setContentView(R.layout.identify_register_activity);
		// Views must be bound before listeners are attached to them.
		readIntent();
		recordBackgroundTime();
	}

	@Override
	protected void onPause() {
		super.onPause();
		PageTracker.stop(this);
		SessionTracker.stop(this);	
	}

	@Override
	protected void onDestroy() {
		// Stops future ticks so no new messages are posted after destruction.
		if (countdownTimer != null) {
			countdownTimer.cancel();
		}
		// A null token removes every pending message, including ticks queued before the cancel, so
		// none reach the views after this point.
		sendCodeHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

}
