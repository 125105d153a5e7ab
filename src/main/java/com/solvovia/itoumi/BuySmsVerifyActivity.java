/*
 * Confirms a purchase with an SMS code: it shows the card, product and amount to pay, runs a
 * 60-second resend countdown and sends the payment order with the code the user types. onCreate
 * finds the views and sets listeners, readIntent loads the product, card, order and password
 * extras and starts the countdown, and checkUnlock fills in the text from them. Each network call
 * builds a RequestParams header and body, then runs an HttpTask that pairs a task object, built
 * over its own request and response objects, with the handler that gets the result. The back key
 * is not passed to the default handling.
 */
package com.solvovia.itoumi;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.dranevex.itoumi.bean.EventStatus;

import com.solvovia.itoumi.model.AccountModel;
import com.solvovia.itoumi.model.BankCard;
import com.solvovia.itoumi.model.BuyProductInfo;
import com.solvovia.itoumi.model.OrderRequestData;
import com.solvovia.itoumi.model.ResponseData;
import com.solvovia.itoumi.model.SmsRequestBean;
import com.solvovia.itoumi.net.ApiUrls;
import com.solvovia.itoumi.net.HttpTask;
import com.solvovia.itoumi.net.RequestParams;
import com.solvovia.itoumi.task.BuyDailyPresenter;
import com.solvovia.itoumi.task.LoginPresenter;
import com.solvovia.itoumi.task.PaymentOrderTask;
import com.solvovia.itoumi.util.ChannelUtil;
import com.solvovia.itoumi.util.MoneyFormatter;
import com.solvovia.itoumi.util.UserInfoUtils;
import com.solvovia.itoumi.util.analytics.SessionTracker;
import com.solvovia.itoumi.util.tracker.PageTracker;

import java.util.Timer;

/**
 * 交易 --- 手机验证码
 */
public class BuySmsVerifyActivity extends BaseActivity {
	
	LinearLayout loadingLayout;
	private ImageView backButton;
	private TextView payDescText;
	private TextView payAmountLabelText;
	private TextView amountText;
	EditText codeInput;
	TextView resendButton;
	private TextView smsHintText;
	TextView submitButton;
	
	/**
	 * Read from the intent extras and sent again by login.
	 */
	private String password;             //用户密码
	/**
	 * Reset to 60 each time startCountdown runs.
	 */
	int countdown;
	Timer countdownTimer;
	
	BuyProductInfo buyProductInfo = null;//产品信息
	OrderRequestData paymentOrder = null;//订单
	private BankCard bankCard = null;    //银行卡
	
	/**
	 * Initializers run top to bottom, so each request and response object must be declared above
	 * the task built from it; smsTask is given paymentOrderCopy, a separate object from the
	 * paymentOrder read from the intent.
	 */
	OrderRequestData paymentOrderCopy = new OrderRequestData(); //订单数据
	ResponseData smsResponse = new ResponseData();              //网络请求返回数据
	private BuyDailyPresenter smsTask = new BuyDailyPresenter(paymentOrderCopy, 
			smsResponse);                      //网络请求Task
	SmsRequestBean orderRequest = new SmsRequestBean();     //网络请求数据对象
	ResponseData orderResponse = new ResponseData();        //网络请求返回数据对象
	private PaymentOrderTask orderTask = new PaymentOrderTask(orderRequest,
			orderResponse);                  //网络请求Task
	AccountModel loginRequest = new AccountModel();       //网络请求数据对象
	ResponseData loginResponse = new ResponseData(); // 返回数据对象
	private LoginPresenter loginTask = new LoginPresenter(loginRequest, loginResponse);//网络请求Task
	private Handler loginHandler = new BuySmsVerifyLoginHandler(this);
	Handler smsHandler = new BuySmsVerifyHandler(this);
	private Handler orderHandler = new BuySmsVerifyOrderHandler(this);
	private Handler codeHandler = new BuySmsVerifyCodeHandler(this);
	
	/**
	 * 跳转进入
	 */
	public static void start(Context context, BuyProductInfo buyProductInfoBean, BankCard bankCardBean,
			OrderRequestData paymentOrderBean, String password) {
		// All four values go in one bundle under the keys that readIntent reads back.
		Intent intent = new Intent(context, BuySmsVerifyActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("password", password);
		bundle.putSerializable("buyProductInfoBean", buyProductInfoBean);
		bundle.putSerializable("bankCardBean", bankCardBean);
		bundle.putSerializable("paymentOrderBean", paymentOrderBean);
		intent.putExtras(bundle);
		context.startActivity(intent);
	}
	/**
	 * 统计支付事件
	 */
	private void reportPaymentEvent(EventStatus status) {
		String productName = buyProductInfo.getProductName();
		String payAmountStr = buyProductInfo.getPayAmount();
		String usedVoucherStr = buyProductInfo.getVoucherAmount();
		String orderNo = paymentOrder.getTaskBizNo();
		// The reported total is pay amount plus voucher amount as doubles: "100" and "20" give
		// 120.0, sent as "120.0" next to the unchanged pay amount string. A non-numeric string
		// makes Double.valueOf throw NumberFormatException.
		double usedAmount = Double.valueOf(payAmountStr).doubleValue()
				+ Double.valueOf(usedVoucherStr).doubleValue();
		SessionTracker.trackPayment(this, status, productName, orderNo,
				String.valueOf(usedAmount), payAmountStr);
	}
	
	/**
	 * 验证码倒计时
	 */
	private void startCountdown(boolean isNeedLog) {
		countdown = 60;
		// The resend button is disabled and greyed at the start of every countdown.
		resendButton.setEnabled(false);
		resendButton.setTextColor(Color.parseColor("#bec3cc"));
		// A new code is requested only when asked; the first countdown from readIntent passes
		// false.
		if (isNeedLog) {
			logScreenMetrics();
		}
		// Each call makes a new Timer whose task, given this activity, runs at once and then every
		// 1000 ms.
		countdownTimer = new Timer();
		countdownTimer.schedule(new BuySmsVerifyCountdownTask(this), 0L, 1000L);
	}
	
	/**
	 * 初始化传参
	 */
	private void readIntent() {
		Intent intent = getIntent();
		// Missing extras leave these fields null, and checkUnlock or the later requests then throw
		// when they read them.
		buyProductInfo = (BuyProductInfo) intent.getSerializableExtra("buyProductInfoBean");
		bankCard = (BankCard) intent.getSerializableExtra("bankCardBean");
		paymentOrder = (OrderRequestData) intent.getSerializableExtra("paymentOrderBean");
		password = intent.getStringExtra("password");
		startCountdown(false);
	}
	
	/**
	 * 显示支付信息
	 */
	private void checkUnlock() {
		String title = bankCard.getBankName();
		String bankCardNo = bankCard.getCardNo();
		// Only the last four characters are shown: "6222021234567890" gives "7890". A card or
		// phone number shorter than four characters makes substring throw.
		String tail = bankCardNo.substring(bankCardNo.length() - 4,
				bankCardNo.length());
		payDescText.setText("使用" + title + "（尾号" + tail + "）" + "购买");
		
		payAmountLabelText.setText(buyProductInfo.getProductName() + "，" + "实付");
		String amount = buyProductInfo.getPayAmount();
		amountText.setText(MoneyFormatter.formatMoney(amount));
		
		String phoneNo = bankCard.getPhoneNo();
		String phoneNoTail = phoneNo.substring(phoneNo.length() - 4,
				phoneNo.length());
		smsHintText.setText("短信验证码已发送至尾号为" + " " + phoneNoTail + " 的手机");
	}
	
	/**
	 * 初始化控件
	 */
	private void recordBackgroundTime() {
		loadingLayout = (LinearLayout) findViewById(R.id.ll_loading);
		backButton = (ImageView) findViewById(R.id.iv_buy_sms_verify_back);
		payDescText = (TextView) findViewById(R.id.tv_buy_sms_verify_desc);
		payAmountLabelText = (TextView) findViewById(R.id.tv_buy_sms_verify_amount_label);
		amountText = (TextView) findViewById(R.id.tv_buy_sms_verify_amount);
		codeInput = (EditText) findViewById(R.id.et_buy_sms_verify_code);
		resendButton = (TextView) findViewById(R.id.tv_buy_sms_verify_resend);
		smsHintText = (TextView) findViewById(R.id.tv_buy_sms_verify_hint);
		submitButton = (TextView) findViewById(R.id.tv_submit);
	}
	
	/**
	 * 点击事件
	 */
	private void setCrashHandler() {
		loadingLayout.setOnClickListener(new BuySmsVerifyLayoutClickListener(this));
		backButton.setOnClickListener(new BuySmsVerifyBackClickListener(this));
		resendButton.setOnClickListener(new BuySmsVerifyResendClickListener(this));
		codeInput.addTextChangedListener(new BuySmsVerifyTextWatcher(this));
		submitButton.setOnClickListener(new BuySmsVerifySubmitClickListener(this));
	}

	/**
	 * 发送短信验证码
	 */
	private void logScreenMetrics() {
		// Requests the SMS for this order's taskBizNo and taskCode; the reply goes to smsTask and
		// codeHandler.
		String taskBizNo = paymentOrder.getTaskBizNo(); 
		String taskCode = paymentOrder.getTaskCode();
		
		String url = ApiUrls.getSendFastPaySmsUrl();
		RequestParams params = new RequestParams(BuySmsVerifyActivity.this);
		params.putHeader("faceCode", "shopping.sendFastPaySMS");
		params.putBody("taskBizNo", taskBizNo);
		params.putBody("taskCode", taskCode);
		
		HttpTask task = new HttpTask(url, params.build(), smsTask, codeHandler);
		task.start();
		
	}
	
	final void submitPayment() {
		// The loading layout is shown while the order request runs.
		loadingLayout.setVisibility(View.VISIBLE);
		
		String tokenCd = paymentOrder.getTokenCd();          
		String userId = UserInfoUtils.getUserId(this);      
		String smsFlag = paymentOrder.getSmsFlag();          
		// The typed code is trimmed and sent as is; its length is not checked here.
		String smsCode = codeInput.getText().toString().trim();//验证码
		String taskBizNo = paymentOrder.getTaskBizNo();              
		String taskCode = paymentOrder.getTaskCode();               
		String paymentOrderNo = paymentOrder.getPaymentOrderNo();         
		String bizOrderNo = paymentOrder.getBizOrderNo();             
		String payAmount = buyProductInfo.getPayAmount();                           
		String prodType = buyProductInfo.getProdType();//产品类型
		
		String url = ApiUrls.getCreatePaymentOrderUrl();//请求地址
		RequestParams params = new RequestParams(BuySmsVerifyActivity.this);
		// interVersion goes in the header; the body joins order fields, the code, pay amount and
		// product type with device details from ChannelUtil.
		params.putHeader("faceCode", "shopping.createPaymentOrderITM");
		params.putHeader("interVersion", "1.0.2");         
		params.putBody("tokenCd", tokenCd);
		params.putBody("userId", userId);
		params.putBody("smsFlag", smsFlag);
		params.putBody("smsCode", smsCode);
		params.putBody("taskBizNo", taskBizNo);
		params.putBody("taskCode", taskCode);
		params.putBody("paymentOrderNo", paymentOrderNo);
		params.putBody("bizOrderNo", bizOrderNo);
		params.putBody("payAmount", payAmount);
		params.putBody("appkey", getString(R.string.app_key));
		params.putBody("platform", "android");
		params.putBody("osversion", ChannelUtil.getOsVersion(BuySmsVerifyActivity.this));
		params.putBody("ip", ChannelUtil.getIp());
		params.putBody("account", userId);
		params.putBody("mac", ChannelUtil.getMac(this));
		params.putBody("androidid", ChannelUtil.getAndroidId(this));
		params.putBody("prodType", prodType);
		
		// The reply is read into orderTask, built over orderRequest and orderResponse, and
		// orderHandler gets the outcome.
		HttpTask task = new HttpTask(url, params.build(), orderTask, orderHandler);
		task.start();
		
	}
	
	/**
	 * 登陆
	 */
	final void login() {
		// Logs in with the stored user name and the password from the intent; loginTask and
		// loginHandler take the reply.
		String url = ApiUrls.getLoginUrl();//请求地址
		RequestParams params = new RequestParams(BuySmsVerifyActivity.this);
		params.putHeader("faceCode", "user.login");
		String userNameValue = UserInfoUtils.getUserName(BuySmsVerifyActivity.this);//用户名
		params.putBody("userName", userNameValue);
		params.putBody("password", password);//用户密码
		
		HttpTask task = new HttpTask(url, params.build(), loginTask, loginHandler);
		task.start();
		
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning false without calling super skips the default back handling that
		// Activity.onKeyDown provides.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void initData() {
		PageTracker.onResume(this);
		SessionTracker.onResume(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Views and listeners are set up before readIntent, whose countdown uses resendButton, and
		// readIntent must run before checkUnlock, which reads bankCard and buyProductInfo.
		setContentView(R.layout.activity_buy_sms_verify);
		recordBackgroundTime();
		setCrashHandler();
		readIntent();
		checkUnlock();
	}

	@Override
	protected void onPause() {
		super.onPause();
		PageTracker.onPause(this);
		SessionTracker.onPause(this);
	}
	
}
