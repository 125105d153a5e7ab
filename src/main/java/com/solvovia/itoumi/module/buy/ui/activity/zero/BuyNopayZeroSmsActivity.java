/*
 * Takes the SMS code for a card purchase and submits the payment order. onCreate finds the views
 * and attaches listeners. It then reads the start() extras and starts a 60-count timer that keeps
 * resendButton disabled, and finally fills the labels. sendSms, createPaymentOrder and login each
 * post a request on an HttpRequestThread. Each request pairs a parser built over its own result
 * and error beans with its own Handler. Fields such as count, timer, codeEdit and the result beans
 * are package-visible, like the listener, watcher, handler and task classes that are constructed
 * with this activity. onDestroy cancels the timer.
 */
package com.solvovia.itoumi.module.buy.ui.activity.zero;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.dranevex.itoumi.bean.EventStatus;

import com.solvovia.itoumi.bean_v2.BankCardBean;
import com.solvovia.itoumi.bean_v2.BuyZeroInfoBean;
import com.solvovia.itoumi.bean_v2.CreatePaymentOrderITMBean;
import com.solvovia.itoumi.bean_v2.ErrorBean;
import com.solvovia.itoumi.bean_v2.PaymentOrderBean;
import com.solvovia.itoumi.bean_v2.UserBean;
import com.solvovia.itoumi.ApiUrls;
import com.solvovia.itoumi.R;
import com.solvovia.itoumi.http.HttpRequestThread;
import com.solvovia.itoumi.http.RequestBuilder;
import com.solvovia.itoumi.request.CreatePaymentOrderParser;
import com.solvovia.itoumi.request.PaymentOrderParser;
import com.solvovia.itoumi.request.UserInfoParser;
import com.solvovia.itoumi.tools.DeviceInfo;
import com.solvovia.itoumi.tools.MoneyFormat;
import com.solvovia.itoumi.tools.UserSession;
import com.solvovia.itoumi.tools.analytics.AnalyticsTracker;
import com.solvovia.itoumi.ui.base.BaseActivity;

import java.util.Timer;
import java.util.TimerTask;

public class BuyNopayZeroSmsActivity extends BaseActivity{

	private ImageView backButton;
	private TextView titleText;
	private TextView subtitleText;
	private TextView amountText;

	TextView closeButton;
	TextView resendButton;
	private TextView hintText;

	EditText codeEdit;

	/**
	 * The password typed on the previous screen, read from the "password" extra and sent again by
	 * login.
	 */
	private String password;

	/**
	 * startCountdown resets this to 60 on each call.
	 */
	int count;
	/**
	 * Each startCountdown call replaces this with a new Timer, and onDestroy cancels only the one
	 * held here.
	 */
	Timer timer;

	/**
	 * Null until loadIntentData runs; trackEvent, bindViewData and all three requests read these
	 * objects.
	 */
	BuyZeroInfoBean productInfo = null;
	PaymentOrderBean paymentOrder = null;
	private BankCardBean bankCard = null;

	//接口数据
	PaymentOrderBean paymentOrderResult = new PaymentOrderBean();
	ErrorBean paymentOrderError =  new ErrorBean();
	/**
	 * Each parser is declared after its own two beans because initializers run in order. A parser
	 * placed above its beans would receive null.
	 */
	private PaymentOrderParser paymentOrderRequest = new PaymentOrderParser(paymentOrderResult, paymentOrderError);

	CreatePaymentOrderITMBean createOrderResult = new CreatePaymentOrderITMBean();
	ErrorBean createOrderError =  new ErrorBean();
	private CreatePaymentOrderParser createOrderRequest = new CreatePaymentOrderParser(createOrderResult, createOrderError);

	UserBean userInfo = new UserBean();
	ErrorBean loginError = new ErrorBean();
	private UserInfoParser loginRequest = new UserInfoParser(userInfo, loginError);

	/**
	 * There is one Handler per source: loginHandler for login, createOrderHandler for
	 * createPaymentOrder and sendSmsHandler for sendSms. statusHandler is package-visible and no
	 * request in this class uses it.
	 */
	private Handler loginHandler = new NopayZeroSmsFinishHandler(this);

	Handler statusHandler = new NopayZeroSmsCountdownHandler(this);

	private Handler createOrderHandler = new NopayZeroSmsPayHandler(this);

	private Handler sendSmsHandler = new NopayZeroSmsResultHandler(this);

	/**
	 * Needs the extras that start() puts in. It must run after initViews, since startCountdown
	 * touches resendButton. No code is requested here; the hint text states one was already sent.
	 */
	private void loadIntentData() {
		Intent intent = getIntent();
		productInfo = (BuyZeroInfoBean) intent.getSerializableExtra("buyProductInfoBean");
		bankCard = (BankCardBean) intent.getSerializableExtra("bankCardBean");
		paymentOrder = (PaymentOrderBean)intent.getSerializableExtra("paymentOrderBean");

		password = intent.getStringExtra("password");

		// false: no SMS request is made here; only the countdown and the disabled resend button
		// start.
		startCountdown(false);
	}

	/**
	 * The keys must match the ones loadIntentData reads.
	 */
	public static void start(Context context, BuyZeroInfoBean productInfoBean, BankCardBean bankCardBean, PaymentOrderBean paymentOrderBean,String password) {
		Intent intent = new Intent(context, BuyNopayZeroSmsActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("password", password);
		bundle.putSerializable("buyProductInfoBean", productInfoBean);
		bundle.putSerializable("bankCardBean", bankCardBean);
		bundle.putSerializable("paymentOrderBean", paymentOrderBean);
		intent.putExtras(bundle);
		context.startActivity(intent);
	}

	/**
	 * Uses the same total as the confirmation screen. With payment "100" and voucher "20",
	 * totalPurchaseAmount is "120.0" and purchaseAmount stays "100". Non-numeric amounts make
	 * Double.valueOf throw before anything is tracked.
	 */
	void trackEvent(EventStatus statusId) {
		String productName = productInfo.getSubProductName();
		String purchaseAmount = productInfo.getPaymentAmount();
		String voucherAmount = productInfo.getVoucherValue();
		String taskBizNo = paymentOrder.getTaskBizNo();
		double doublePaymentAmount = Double.valueOf(purchaseAmount);
		double doubleVoucherValue = Double.valueOf(voucherAmount);
		String totalPurchaseAmount = String.valueOf(doublePaymentAmount + doubleVoucherValue);
		AnalyticsTracker.trackPay(this, statusId, productName, taskBizNo, totalPurchaseAmount, purchaseAmount);
	}

	/**
	 * The button is disabled and greyed before the optional request. The task is scheduled with
	 * delay 0 and then every 1000 ms, and it runs on the Timer's own background thread, not the UI
	 * thread.
	 */
	void startCountdown(boolean sendSmsNow) {
		count = 60;
		resendButton.setEnabled(false);
		resendButton.setTextColor(Color.parseColor("#bec3cc"));
		if (sendSmsNow) {
			sendSms();
		}
		timer = new Timer();
		TimerTask task = new NopayZeroSmsCountdownTask(this);

		timer.schedule(task, 0, 1000);
	}

	/**
	 * Needs bankCard and productInfo, so it must run after loadIntentData.
	 */
	private void bindViewData(){
		String bankName = bankCard.getBankName();
		String accountNo = bankCard.getAccountNo();
		// The account number needs at least four characters, or substring throws.
		String bankAdditional = accountNo.substring(accountNo.length()-4, accountNo.length());
		titleText.setText("使用"+bankName+"（尾号"+bankAdditional+"）购买");
		subtitleText.setText(productInfo.getSubProductName() +"，实付");
		// Only the paid amount is shown here, with no voucher part.
		String moneyText = "<font size=14 color =#ff8800>" + MoneyFormat.formatMoneyText(productInfo.getPaymentAmount()) + "</font>元";

		amountText.setText(Html.fromHtml(moneyText));
		String phoneNo = bankCard.getBankCardPhoneNo();
		// The same four-character rule applies to the card's phone number.
		String mobileAdditional = phoneNo.substring(phoneNo.length()-4, phoneNo.length());
		hintText.setText("短信验证码已发送至尾号为 "+mobileAdditional+" 的手机");
	}

	private void initViews() {
		backButton = (ImageView) findViewById(R.id.activity_back_button);
		titleText = (TextView) findViewById(R.id.activity_main_title_textView);
		subtitleText = (TextView) findViewById(R.id.mainTextView);

		amountText = (TextView) findViewById(R.id.moneyTextView);

		codeEdit = (EditText) findViewById(R.id.smsEdit);
		resendButton = (TextView) findViewById(R.id.resendButton);

		hintText = (TextView) findViewById(R.id.bottomtextView);

		// The view is held as closeButton, but at initListeners it gets the submit listener.
		closeButton = (TextView) findViewById(R.id.confirm_btn);
	}

	private void initListeners() {
		backButton.setOnClickListener(new NopayZeroSmsCloseListener(this));
		resendButton.setOnClickListener(new NopayZeroSmsResendListener(this));

		// The watcher is called on every change to the code input.
		codeEdit.addTextChangedListener(new NopayZeroSmsCodeWatcher(this));

		closeButton.setOnClickListener(new NopayZeroSmsSubmitListener(this));
	}

	/**
	 * No loading indicator is shown. It reuses the task ids from the paymentOrder extra. The
	 * parser is built over paymentOrderResult and paymentOrderError, not over the paymentOrder
	 * extra.
	 */
	private void sendSms() {
		String taskBizNo = paymentOrder.getTaskBizNo();
		String taskCode = paymentOrder.getTaskCode();
		String url = ApiUrls.getSendFastPaySmsUrl();
		RequestBuilder requestBuilder = new RequestBuilder(this);
		requestBuilder.putHeader("faceCode", "shopping.sendFastPaySMS");
		requestBuilder.putHeader("interVersion", "1.0.4");

		requestBuilder.putBodyString("taskBizNo",taskBizNo);
		requestBuilder.putBodyString("taskCode",taskCode);
		HttpRequestThread requestThread = new HttpRequestThread(url, requestBuilder.toJson(), paymentOrderRequest, sendSmsHandler);
		requestThread.start();
	}

	/**
	 * Combines the token, SMS flag, task ids and order numbers from the paymentOrder extra with
	 * productInfo's paid amount and product type, the typed code and device details.
	 */
	final void createPaymentOrder() {
		showLoading();
		String tokenCdB = paymentOrder.getTokenCd();
		String userId = UserSession.getUserId(this);
		String smsFlag = paymentOrder.getSmsFlag();
		// trim drops surrounding spaces; an empty input sends "".
		String smsCode = codeEdit.getText().toString().trim();
		String taskBizNo = paymentOrder.getTaskBizNo();
		String taskCode = paymentOrder.getTaskCode();
		String paymentOrderNo = paymentOrder.getPaymentOrderNo();
		String bizOrderNo = paymentOrder.getBizOrderNo();
		String payAmount = productInfo.getPaymentAmount();
		String prodType = productInfo.getProdType();
		// create payment order
		String url = ApiUrls.getCreatePaymentOrderItmUrl();
		RequestBuilder requestBuilder = new RequestBuilder(this);
		requestBuilder.putHeader("faceCode", "shopping.createPaymentOrderITM");
		requestBuilder.putHeader("interVersion", "1.0.2");
		requestBuilder.putBodyString("tokenCd",tokenCdB);
		requestBuilder.putBodyString("userId",userId);
		requestBuilder.putBodyString("smsFlag", smsFlag);
		requestBuilder.putBodyString("smsCode", smsCode);
		requestBuilder.putBodyString("taskBizNo",taskBizNo);
		requestBuilder.putBodyString("taskCode",taskCode);
		requestBuilder.putBodyString("paymentOrderNo",paymentOrderNo);
		requestBuilder.putBodyString("bizOrderNo",bizOrderNo);
		requestBuilder.putBodyString("payAmount",payAmount);
		requestBuilder.putBodyString("appkey",getString(R.string.app_key));
		requestBuilder.putBodyString("platform","android");
		requestBuilder.putBodyString("osversion",DeviceInfo.getAppVersion(this));
		requestBuilder.putBodyString("ip",DeviceInfo.getLocalIpAddress());
		// The same userId is sent both as userId and as account.
		requestBuilder.putBodyString("account",userId);
		requestBuilder.putBodyString("mac",DeviceInfo.getMacAddress(this));
		requestBuilder.putBodyString("androidid",DeviceInfo.getAndroidId(this));
		requestBuilder.putBodyString("prodType", prodType);
		// The reply is parsed over createOrderResult and createOrderError and delivered to
		// createOrderHandler.
		HttpRequestThread requestThread = new HttpRequestThread(url, requestBuilder.toJson(), createOrderRequest, createOrderHandler);
		requestThread.start();
	}

	/**
	 * Sends the session mobile number with the password carried over from the previous screen.
	 * Unlike createPaymentOrder, it shows no loading indicator.
	 */
	final void login() {
		String url = ApiUrls.getLoginUrl();
		RequestBuilder requestBuilder = new RequestBuilder(this);
		requestBuilder.putHeader("faceCode", "user.login");
		requestBuilder.putBodyString("userName", UserSession.getMobile(this));
		requestBuilder.putBodyString("password", password);
		HttpRequestThread requestThread = new HttpRequestThread(url, requestBuilder.toJson(), loginRequest, loginHandler);
		requestThread.start();
	}

	@Override
	protected void initData() {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_nopay_sms);
		setTitleBarVisible(false);
		initViews();
		initListeners();
		// loadIntentData must follow initViews because startCountdown touches resendButton.
		// bindViewData must follow loadIntentData because it reads the beans.
		loadIntentData();
		bindViewData();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Skips Activity's default back handling in the same way as the confirmation screen.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// timer is null only if onCreate never reached loadIntentData. Cancelling stops further
		// runs of the task after the screen is destroyed.
		if (timer != null) {
			timer.cancel();
		}
	}
}
