/*
 * Runs the registration screen for a mobile number handed over by start(). Reading the intent at
 * once starts a 60-second countdown and requests an SMS code. startRequest sends each call on an
 * HttpRequestThread whose parser fills verifyCodeBean, userBean or protocolBean before the paired
 * handler, built with this activity, runs. When registration succeeds, onRegisterSuccess switches
 * the stored session to the new user and reports the sign-up. It then broadcasts a login, routes
 * by the "where" code through routeAfterRegister, or first shows the server's alert message.
 */
package com.solvovia.itoumi.module.identify;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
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

import cn.dranevex.itoumi.bean.Event;
import cn.dranevex.itoumi.bean.EventAction;
import cn.dranevex.itoumi.bean.EventStatus;

import com.xiaomi.mipush.sdk.d;
import com.solvovia.itoumi.ApiUrls;
import com.solvovia.itoumi.MainActivity;
import com.solvovia.itoumi.Navigator;
import com.solvovia.itoumi.R;
import com.solvovia.itoumi.bean_v2.ErrorBean;
import com.solvovia.itoumi.bean_v2.ProductBean;
import com.solvovia.itoumi.bean_v2.ProtocolBean;
import com.solvovia.itoumi.bean_v2.UserBean;
import com.solvovia.itoumi.bean_v2.VerifycodeBean;
import com.solvovia.itoumi.bean_v2.chipbean.UserRegistOrLoginURLBean;
import com.solvovia.itoumi.controller.AuthenController;
import com.solvovia.itoumi.http.HttpRequestThread;
import com.solvovia.itoumi.http.NetworkErrorHandler;
import com.solvovia.itoumi.http.RequestBuilder;
import com.solvovia.itoumi.module.buy.ui.activity.daily.BuyDailyActivity;
import com.solvovia.itoumi.module.buy.ui.activity.zero.BuyZeroActivity;
import com.solvovia.itoumi.module.buy.ui.activity.zero.BuyZeroPlusActivity;
import com.solvovia.itoumi.module.more.MoreLockActivity;
import com.solvovia.itoumi.module.other.WebPageActivity_SingTask;
import com.solvovia.itoumi.module.product.ProductDailyActivity;
import com.solvovia.itoumi.module.product.ProductZeroActivity;
import com.solvovia.itoumi.module.product.ProductZeroPlusActivity;
import com.solvovia.itoumi.request.ProtocolParser;
import com.solvovia.itoumi.request.UserInfoParser;
import com.solvovia.itoumi.request.VerifyCodeParser;
import com.solvovia.itoumi.tools.CacheManager;
import com.solvovia.itoumi.tools.DeviceInfo;
import com.solvovia.itoumi.tools.UserSession;
import com.solvovia.itoumi.tools.analytics.AnalyticsTracker;
import com.solvovia.itoumi.tools.statistics.AppCountReporter;
import com.solvovia.itoumi.tools.talkingdata.TalkingDataHelper;
import com.solvovia.itoumi.ui.base.BaseActivity;
import com.solvovia.itoumi.widget.AlertDialogBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

public class IdentifyRegisterActivity extends BaseActivity {

	/**
	 * 返回和登录
	 */
	private ImageView backButton;
	private LinearLayout loginLayout,resultLayout;
	TextView sendCodeButton,loginButton;
	EditText mobileInput,verifyCodeInput;
	LinearLayout sendCodeLayout;

	TextView registerTipText;
	private TextView mobileText;


	ErrorBean errorBean = new ErrorBean();

	/** 发送验证码 */
	int countdown;
	String verifyCode,password;
	Timer timer;
	/**
	 * The "where" extra, defaulting to 0: -1 makes onRegisterSuccess broadcast a login instead of
	 * navigating, and other values pick a destination in routeAfterRegister.
	 */
	int from;
	private String mobile;
	private SpannableString tipSpannable;
	/**
	 * The code parser shares errorBean with the protocol parser; only registration has its own
	 * error bean.
	 */
	private VerifycodeBean verifyCodeBean = new VerifycodeBean();
	private VerifyCodeParser verifyCodeRequest = new VerifyCodeParser(verifyCodeBean, errorBean);
	private UserBean userBean = new UserBean();
	/** The register parser's own, so its handler does not read the code or protocol answer. */
	ErrorBean registerErrorBean = new ErrorBean();
	private UserInfoParser registerRequest = new UserInfoParser(userBean,registerErrorBean);
	ProtocolBean protocolBean = new ProtocolBean();
	private ProtocolParser protocolRequest =  new ProtocolParser(protocolBean, errorBean);
	Handler loginHandler = new RegisterCountdownHandler(this);
	private Handler verifyCodeHandler = new RegisterErrorHandler(this);
	private Handler registerHandler = new RegisterResultHandler(this);
	private Handler protocolHandler = new RegisterProtocolHandler(this);

	/**
	 * May be null; only case 12 of routeAfterRegister reads it, and that case falls back to main
	 * tab 3 when it or its URL is null.
	 */
	private UserRegistOrLoginURLBean registUrlBean;
	/**
	 * Replaces every "version" in the URL with "version=", then appends the app version, token and
	 * userId as a query. Example: url "a" with version "2.1" gives "a?2.1&token=T&userId=U".
	 */
	private  String appendUserParams(String url) {

		StringBuffer sbUrl = new StringBuffer();
		String version = DeviceInfo.getAppVersion(this);
		if(url.contains("version"))
			url=url.replace("version","version=");
		sbUrl.append(url);
		sbUrl.append("?").append(version);
		sbUrl.append("&").append("token=").append(UserSession.getCurrentToken(this));
		sbUrl.append("&").append("userId=").append(UserSession.getUserId(this));

		return sbUrl.toString();
	}

	private void initViews() {
		backButton = (ImageView) findViewById(R.id.back_button);
		mobileInput = (EditText) findViewById(R.id.input_mobile);
		sendCodeButton = (TextView) findViewById(R.id.register_send_code_button);

		verifyCodeInput = (EditText) findViewById(R.id.input_verify_code);
		loginButton = (TextView) findViewById(R.id.register_submit_button);

		mobileText = (TextView) findViewById(R.id.tv_forget);
		registerTipText = (TextView) findViewById(R.id.registerTip);
		resultLayout = (LinearLayout) findViewById(R.id.register_result_layout);
		sendCodeLayout = (LinearLayout) findViewById(R.id.v_send_code);
		loginLayout = (LinearLayout) findViewById(R.id.ll_login);
	}

	/**
	 * Code 1 requests an SMS code of type "1", code 2 registers, and code 3 fetches the "zhuce"
	 * protocol; any other code does nothing. Only codes 2 and 3 show the loading dialog.
	 */
	void startRequest(int request) {
		switch (request) {
			// 获取验证码
			case 1:
				String url = ApiUrls.getVerifyCodeUrl();
				RequestBuilder builder = new RequestBuilder(this);
				builder.putHeader("faceCode", "user.getverifycode");
				builder.putBodyString("mobile", mobile);
				builder.putBodyString("verifyCodeType", "1");
				(new HttpRequestThread(url, builder.toJson(), verifyCodeRequest, verifyCodeHandler)).start();
				break;
			// 注册
			case 2:
				showLoadingDialog();
				url = ApiUrls.getRegisterLoginUrl();
				builder = new RequestBuilder(this);
				builder.putHeader("faceCode", "user.registverified");
				builder.putBodyString("mobile", mobile);
				builder.putBodyString("password", password);
				builder.putBodyString("verifyCode", verifyCode);
				builder.putBodyString("creatVirAccount", "0");
				builder.putBodyString("subChannelName", "");
				builder.putBodyString("subChannelSource", "");
				builder.putBodyString("invitorId", "");
				builder.putBodyString("invitorType", "");
				builder.putBodyString("registTerminal", "2");
				// subChannelCode comes from the DRANEVEX_CHANNEL manifest meta-data; if the
				// package lookup fails, the field is left out and the request is still sent.
				try {
					builder.putBodyString("subChannelCode", getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA).metaData.getString("DRANEVEX_CHANNEL"));
				} catch (PackageManager.NameNotFoundException e) {
					e.printStackTrace();
				}
				(new HttpRequestThread(url, builder.toJson(), registerRequest, registerHandler)).start();
				break;
			// 获取产品协议
			case 3:
				showLoadingDialog();
				url = ApiUrls.getProductProtocolUrl();
				builder = new RequestBuilder(this);
				builder.putHeader("faceCode", "product.getproductprotocol");
				builder.putBodyString("userId", UserSession.getUserId(this));
				builder.putBodyString("type", "zhuce");
				(new HttpRequestThread(url, builder.toJson(), protocolRequest, protocolHandler)).start();
				break;
		}
	}
	/**
	 * 编译需要传的参数
	 * @param context
	 * @param mobile
	 */
	public static void start(Context context,String mobile,int from,UserRegistOrLoginURLBean registUrlBean){
		// The extra keys "mobile", "where" and "userRegistOrLoginURLBean" must match the ones
		// readIntentAndLoad reads; the bundle is always added, so getExtras() there is not null.
		Intent intent = new Intent(context, IdentifyRegisterActivity.class);
		intent.putExtra("mobile",mobile);
		intent.putExtra("where",from);
		Bundle bundle = new Bundle();
		bundle.putSerializable("userRegistOrLoginURLBean",registUrlBean);
		intent.putExtras(bundle);
		context.startActivity(intent);
	}

	/**
	 * Resets countdown to 60 and greys out and disables the send button. RegisterCountdownTask
	 * then runs at once and every 1000 ms on a new Timer. With false, the timer restarts but no
	 * new code request is sent.
	 */
	void startCountdown(boolean resetCountdown) {

		countdown = 60;
		sendCodeButton.setEnabled(false);
		sendCodeButton.setTextColor(Color.parseColor("#bec3cc"));
		if (resetCountdown) // 发送验证码请求
			startRequest(1);
		timer = new Timer();
		timer.schedule(new RegisterCountdownTask(this), 0, 1000);
	}

	/**
	 * 注册后的跳转
	 * @param modeType
	 */
	void routeAfterRegister(int modeType){
		// Cases 1 to 4 open MainActivity on that tab and also store the tab in defaultTab;
		// unlisted codes, including 0, fall to tab 3.
		switch (modeType){
			case 1:
				MainActivity.start(this,1);
				MainActivity.defaultTab = 1;
				break;
			case 2:
				MainActivity.start(this,2);
				MainActivity.defaultTab = 2;
				break;
			case 3:
				MainActivity.start(this,3);
				MainActivity.defaultTab = 3;
				break;
			case 4:
				MainActivity.start(this,4);
				MainActivity.defaultTab = 4;
				break;
			// Opens the registration web page with the user query appended and request code 153;
			// without a URL it falls back to tab 3.
			case 12:
				if (registUrlBean!=null && registUrlBean.getRegistUrl()!=null) {

					String url = appendUserParams(registUrlBean.getRegistUrl());
					WebPageActivity_SingTask.launch(IdentifyRegisterActivity.this, url, 153);
				}else {

					MainActivity.start(this,3);
					MainActivity.defaultTab = 3;
				}

				break;
			case 18:
				MoreLockActivity.start(this);
				break;
			case 50:
				// Cases 50 to 52 open a product page and store getChannelType() in that page's
				// static refresh field.
				Navigator.startProductZero(this, (ProductBean) null);
				ProductZeroActivity.refreshPending = getChannelType();
				break;
			case 51:
				ProductZeroPlusActivity.start(this,null);
				ProductZeroPlusActivity.refreshMode = getChannelType();
				break;
			case 52:
				ProductDailyActivity.start(this, null);
				ProductDailyActivity.reloadFlag = getChannelType();
				break;
			// 申购零钱计划
			case 100:
				BuyZeroActivity.start(this,null,null,"buy_zero");
				break;
			// 申购零钱计划+
			case 101:
				BuyZeroPlusActivity.start(this,null,null);
				break;
			// 申购天天发财
			case 102:
				BuyDailyActivity.start(this,null,null,"buy_daily");
				break;

			default:
				MainActivity.start(this,3);
				MainActivity.defaultTab = 3;
				break;
		}
	}

	/**
	 * On "00" it puts the tinted tip back, disables it and shows the result layout; any other code
	 * only toasts resInfo.
	 */
	final void onVerifyCodeResult() {
		if (verifyCodeBean.getResCode().equals("00")){
			// 显示结果布局
			registerTipText.setText(tipSpannable);
			registerTipText.setEnabled(false);
			resultLayout.setVisibility(View.VISIBLE);
		}else
			Toast.makeText(this, verifyCodeBean.getResInfo(), Toast.LENGTH_SHORT).show();
	}

	final void onRegisterSuccess() {
		// 清除用户信息
		UserSession.clearUser(this);

		List<String> tags = d.b(getApplicationContext());
		for (String tag : tags) {
			d.c(getApplicationContext(), tag, null);
		}
		UserSession.setCurrentUser(this,userBean);
		CacheManager.clearPrefs(this); // 注销后清除SharedPreferences文件
		NetworkErrorHandler.loginState = 1;

		// An empty userId after storing the bean means the reply carried no user; then only a
		// logout is tracked and the screen stays open.
		if(!TextUtils.isEmpty(UserSession.getUserId(this))){
			d.b(getApplicationContext(), UserSession.getMobile(getApplicationContext()), null);
			SharedPreferences preferences = getSharedPreferences("mipush", Context.MODE_PRIVATE);
			// commit() writes the hasReg flag synchronously.
			preferences.edit().putBoolean("hasReg", true).commit();
			d.e(this,"Unreg",null);
			d.d(this,"Reg",null);
			d.e(this,"Unlogin",null);
			d.d(this,"Login",null);
			AppCountReporter appCountReporter = new AppCountReporter(this, "2", UserSession.getUserId(this));
			appCountReporter.reportAppCount();
			Toast.makeText(this, "注册成功", Toast.LENGTH_SHORT).show();
			TalkingDataHelper.setUserId();
			TalkingDataHelper.removeUserId();
			// Tracked as logout, register and login in that order, matching the session switch
			// above.
			List<Event> events = new ArrayList<Event>();
			events.add(new Event(EventAction.LOGOUT, EventStatus.SUCCESS, null));
			events.add(new Event(EventAction.REGISTER, EventStatus.SUCCESS, null));
			events.add(new Event(EventAction.LOGIN, EventStatus.SUCCESS, null));
			AnalyticsTracker.trackEvents(this, events); // 统计注册数据

			// Without an alert message the screen routes and finishes right away; with one,
			// RegisterDialogClickListener handles the dialog and finish is not called here.
			if(TextUtils.isEmpty(userBean.getAlertMessage())){
				if(-1 == from){
					AuthenController.sendAuthenBroadcast(IdentifyRegisterActivity.this, "BROADCAST_LOGIN");
				}
				else{
					routeAfterRegister(from);
				}

				finish();
			}else{
				AlertDialogBuilder dialogBuilder = new AlertDialogBuilder(this);
				dialogBuilder.setMessage(userBean.getAlertMessage());
				dialogBuilder.setTitle("注册成功");
				dialogBuilder.setPositiveButton("知道了", new RegisterDialogClickListener(this));
				dialogBuilder.create().show();
			}

		}else
			AnalyticsTracker.trackLogout(this, EventStatus.SUCCESS);
	}

	/**
	 * Returns 2 when real name, document number and bank card are all stored in the session,
	 * otherwise 1. Example: a user with name and ID but no card gets 1.
	 */
	private int getChannelType() {
		int channelType = 0;
		String realName = UserSession.getRealName(this);
		String idCardNo = UserSession.getDocumentNo(this);
		String bindCard = UserSession.getBankCardNo(this);
		if (!TextUtils.isEmpty(realName) && !TextUtils.isEmpty(idCardNo) && !TextUtils.isEmpty(bindCard)) {
			channelType = 2;
		} else {
			channelType = 1;
		}
		return channelType;
	}

	private void readIntentAndLoad() {
		mobile = intent.getStringExtra("mobile");
		from = intent.getIntExtra("where",0);
		// getExtras() is dereferenced, so the screen expects to be launched through start().
		registUrlBean = (UserRegistOrLoginURLBean) intent.getExtras().get("userRegistOrLoginURLBean");
		mobileText.setText(mobile);
		String htmlString = registerTipText.getText().toString();
		tipSpannable = new SpannableString(htmlString);
		// Tints characters 5 to 9 of the layout's tip text, which must be at least 10 characters
		// long.
		tipSpannable.setSpan(new ForegroundColorSpan(Color.parseColor("#008dfe")), 5, 10, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		registerTipText.setText(tipSpannable);

		// true sends the first code request as soon as the screen opens.
		startCountdown(true);
	}

	private void setListeners() {
		backButton.setOnClickListener(new RegisterBackClickListener(this));
		loginLayout.setOnClickListener(new RegisterHelpClickListener(this));
		sendCodeLayout.setOnClickListener(new RegisterDelayedClickListener(this));
		sendCodeButton.setOnClickListener(new IdentifyRegisterClickListener(this));
		loginButton.setOnClickListener(new RegisterSubmitClickListener(this));
		mobileInput.addTextChangedListener(new RegisterCodeTextWatcher(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout and views must exist before setListeners and readIntentAndLoad use them.
		setContentView(R.layout.activity_identify_register);
		setTitleBarVisible(false);
		initViews();
		setListeners();
		readIntentAndLoad();
	}


	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels the most recent countdown timer so its task stops with the screen.
		if (timer != null) {
			timer.cancel();
		}
	}

	@Override
	protected void initData() {

	}




}
