/*
 * Second step of buying a daily product. start() passes in the product, bank card, payment order
 * and password, and the screen shows the card tail, the amount paid and where the SMS code went.
 * It then lets the user type the code and confirm. Each network call builds a RequestParams and
 * starts an HttpTask with a fixed parser, which holds a request/response pair, and a Handler for
 * the result. startCountdown(true) disables the send button, sends a new SMS request and starts a
 * one-second timer; opening the screen uses startCountdown(false), which only starts the timer. In
 * onCreate, views must be found before readIntent and checkUnlock run, because both write to them.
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

import com.solvovia.itoumi.bean.AccountModel;
import com.solvovia.itoumi.bean.BankCard;
import com.solvovia.itoumi.bean.BuyDailyInfo;
import com.solvovia.itoumi.bean.OrderRequestData;
import com.solvovia.itoumi.bean.ResponseData;
import com.solvovia.itoumi.bean.SmsRequestBean;
import com.solvovia.itoumi.net.ApiUrls;
import com.solvovia.itoumi.net.HttpTask;
import com.solvovia.itoumi.net.RequestParams;
import com.solvovia.itoumi.parser.BuyDailyPresenter;
import com.solvovia.itoumi.parser.LoginPresenter;
import com.solvovia.itoumi.parser.PaymentOrderTask;
import com.solvovia.itoumi.util.AnalyticsManager;
import com.solvovia.itoumi.util.ChannelUtil;
import com.solvovia.itoumi.util.MoneyFormatter;
import com.solvovia.itoumi.util.UserInfoUtils;
import com.solvovia.itoumi.util.tracker.PageTracker;

import java.util.Timer;

/**
 * Used for buying daily product.
 */
public class BuySmsVerifyDailyActivity extends BaseActivity {

	/**
	 * Login password given to start(); readIntent stores it here and only login() sends it.
	 */
	private String password;

	/**
	 * Current product.
	 */
	BuyDailyInfo buyDailyInfo = null;

	/**
	 * Payment order.
	 */
	OrderRequestData paymentOrder = null;

	/**
	 * Used card.
	 */
	private BankCard bankCard = null;

	/**
	 * Used for sending sms.
	 */
	OrderRequestData sendSmsRequest = new OrderRequestData();
	/**
	 * Request/response pair held by sendSmsResultParser; the parser is built once per activity, so
	 * every SMS request goes through these same objects.
	 */
	ResponseData sendSmsResponse = new ResponseData();
	private BuyDailyPresenter sendSmsResultParser = new BuyDailyPresenter(
			sendSmsRequest, sendSmsResponse);

	/**
	 * Used for submitting request.
	 */
	SmsRequestBean submitRequest = new SmsRequestBean();
	/**
	 * Same pairing for the payment call: each submitPayment hands this one parser to its HttpTask.
	 */
	ResponseData submitResponse = new ResponseData();
	private PaymentOrderTask submitResultParser = new PaymentOrderTask(
			submitRequest, submitResponse);

	/**
	 * Used for login.
	 */
	AccountModel loginRequest = new AccountModel();
	/**
	 * Pair held by loginResultParser, which every login() call reuses.
	 */
	ResponseData loginResponse = new ResponseData();
	private LoginPresenter loginResultParser = new LoginPresenter(loginRequest,
			loginResponse);
	/**
	 * Handler passed to the HttpTask started in login().
	 */
	private Handler loginHandler = new BuyDailyLoginHandler(this);

	/**
	 * Loading overlay made visible by submitPayment; this method never hides it again.
	 */
	LinearLayout loadingLayout;
	private ImageView closeButton;
	private TextView purchaseTitleText;
	private TextView amountText;
	private TextView actualAmountText;
	EditText smsCodeEdit;
	/**
	 * Disabled and set to grey #bec3cc by startCountdown.
	 */
	TextView sendCodeButton;
	private TextView smsHintText;
	TextView confirmButton;

	/**
	 * Countdown while sending code again.
	 */
	int countdown;
	/**
	 * Replaced by a new Timer on each startCountdown call; it runs BuyDailyCountdownTask once
	 * right away and then every 1000 ms.
	 */
	Timer countdownTimer;
	Handler countdownHandler = new BuyDailyCountdownHandler(this);

	/**
	 * Handler passed to the HttpTask in submitPayment.
	 */
	private Handler submitHandler = new BuyDailySubmitHandler(this);

	/**
	 * Handler passed to the HttpTask that logScreenMetrics starts.
	 */
	private Handler sendSmsHandler = new BuyDailySendSmsHandler(this);

	/**
	 * The extra keys here must match the ones readIntent reads back; the three beans travel as
	 * Serializable extras and the password as a String.
	 */
	public static void start(Context context, BuyDailyInfo buyDailyInfo,
			BankCard bankCard, OrderRequestData paymentOrder, String password) {
		Intent intent = new Intent(context, BuySmsVerifyDailyActivity.class);

		Bundle bundle = new Bundle();
		bundle.putString("password", password);
		bundle.putSerializable("buyDailyInfoBean", buyDailyInfo);
		bundle.putSerializable("bankCardBean", bankCard);
		bundle.putSerializable("paymentOrderBean", paymentOrder);

		intent.putExtras(bundle);

		context.startActivity(intent);
	}

	/**
	 * Sends a buy event with the product name and task number; the investment amount fills both
	 * amount arguments. Needs buyDailyInfo, so it only works after readIntent.
	 */
	private void reportEvent(EventStatus status) {
		String productName = buyDailyInfo.getProductName();
		String amount = buyDailyInfo.getInvestAmount();

		AnalyticsManager.SessionTracker.trackBuyEvent(this, status, productName,
				buyDailyInfo.getDailyTaskBizNo(), amount, amount);
	}

	/**
	 * Static wrapper so code outside this class can reach the private reportEvent.
	 */
	static void access$2800(BuySmsVerifyDailyActivity activity, EventStatus status) {
		activity.reportEvent(status);
	}

	/**
	 * Static wrapper so code outside this class can reach the private startCountdown.
	 */
	static void access$2900(BuySmsVerifyDailyActivity activity, boolean first) {
		activity.startCountdown(first);
	}

	/**
	 * Sets countdown back to 60 on every call. When first is true, it also sends an SMS code
	 * request through logScreenMetrics before the timer starts.
	 */
	private void startCountdown(boolean first) {
		countdown = 60;

		sendCodeButton.setEnabled(false);
		sendCodeButton.setTextColor(Color.parseColor("#bec3cc"));

		if (first) {
			logScreenMetrics();
		}

		countdownTimer = new Timer();
		countdownTimer.schedule(new BuyDailyCountdownTask(this), 0, 1000);
	}

	/**
	 * Reads the passed values from the intent kept by the base activity.
	 */
	private void readIntent() {
		buyDailyInfo = (BuyDailyInfo) intent
				.getSerializableExtra("buyDailyInfoBean");
		bankCard = (BankCard) intent.getSerializableExtra("bankCardBean");
		paymentOrder = (OrderRequestData) intent
				.getSerializableExtra("paymentOrderBean");

		password = intent.getStringExtra("password");

		// Starts the countdown without sending an SMS request, so the send button is disabled as
		// soon as the screen opens.
		startCountdown(false);
	}

	/**
	 * Fills in the card, amount and SMS hint texts.
	 */
	private void checkUnlock() {
		// The card number needs at least four characters, or substring throws; 6222000011112222
		// gives the tail 2222.
		String bankName = bankCard.getBankName();
		String cardNumber = bankCard.getCardNumber();
		String tailNumber = cardNumber.substring(cardNumber.length() - 4,
				cardNumber.length());

		purchaseTitleText.setText("使用" + bankName + "（尾号" + tailNumber + "）购买");
		amountText.setText(buyDailyInfo.getProductName() + "，实付");
		String amount = buyDailyInfo.getInvestAmount();
		actualAmountText.setText(MoneyFormatter.formatAmount(amount));

		String mobile = bankCard.getMobile();
		// The same last-four rule applies to the mobile number: 13800001234 gives 1234.
		String foourNumber = mobile.substring(mobile.length() - 4,
				mobile.length());
		smsHintText.setText("短信验证码已发送至尾号为 " + foourNumber + " 的手机");
	}

	/**
	 * Looks up the views.
	 */
	private void recordBackgroundTime() {
		loadingLayout = (LinearLayout) findViewById(R.id.loading_layout);
		closeButton = (ImageView) findViewById(R.id.buy_daily_close);
		purchaseTitleText = (TextView) findViewById(R.id.buy_daily_title);
		amountText = (TextView) findViewById(R.id.buy_daily_des_amount);
		actualAmountText = (TextView) findViewById(R.id.buy_daily_actual_amount);
		smsCodeEdit = (EditText) findViewById(R.id.buy_daily_txt_sms_code);
		sendCodeButton = (TextView) findViewById(R.id.buy_daily_get_sms_code);
		smsHintText = (TextView) findViewById(R.id.buy_daily_sms_hint);
		confirmButton = (TextView) findViewById(R.id.buy_daily_immediately_confirm);
	}

	/**
	 * Sets the view listeners.
	 */
	private void setCrashHandler() {
		loadingLayout.setOnClickListener(new BuyDailyLoadingClickListener(this));
		closeButton.setOnClickListener(new BuyDailyCloseClickListener(this));
		sendCodeButton.setOnClickListener(new BuyDailySendCodeClickListener(this));
		smsCodeEdit.addTextChangedListener(new BuyDailySmsCodeWatcher(this));
		confirmButton.setOnClickListener(new BuyDailyConfirmClickListener(this));
	}

	/**
	 * Used for sending sms.
	 */
	private void logScreenMetrics() {
		// The taskCode body field is filled from getTaskCode(), as submitPayment sends it.
		String taskBizNo = paymentOrder.getTaskBizNo();
		String taskCode = paymentOrder.getTaskCode();

		// Sends the payment order's task number and task code to the send-fast-pay-SMS endpoint.
		String url = ApiUrls.getSendFastPaySmsUrl();

		RequestParams params = new RequestParams(this);
		params.putHeader("faceCode", "shopping.sendFastPaySMS");

		params.putBody("taskBizNo", taskBizNo);
		params.putBody("taskCode", taskCode);

		new HttpTask(url, params.build(), sendSmsResultParser, sendSmsHandler)
				.start();
	}

	/**
	 * Used for submit payment.
	 */
	final void submitPayment() {
		// The overlay goes up before the request is built.
		loadingLayout.setVisibility(View.VISIBLE);
		String tokenCd = paymentOrder.getTokenCd();
		String userId = UserInfoUtils.getUserId(this);
		String smsFlag = paymentOrder.getSmsFlag();
		// The typed code is trimmed before sending; an empty field sends an empty code.
		String smsCode = smsCodeEdit.getText().toString().trim();
		String taskBizNo = paymentOrder.getTaskBizNo();
		String taskCode = paymentOrder.getTaskCode();
		String paymentOrderNo = paymentOrder.getPaymentOrderNo();
		String bizOrderNo = paymentOrder.getBizOrderNo();
		String payAmount = buyDailyInfo.getPayAmount();
		String investAmount = buyDailyInfo.getInvestAmount();
		String dailyTaskBizNo = buyDailyInfo.getDailyTaskBizNo();

		String url = ApiUrls.getCreatePaymentOrderUrl();
		RequestParams params = new RequestParams(this);
		// This call uses interface version 1.0.2.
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
		params.putBody("investAmount", investAmount);
		params.putBody("dailyTaskBizNo", dailyTaskBizNo);

		// Device details follow: the app key from resources, OS version, IP, MAC and Android id.
		// account repeats the same user id sent as userId.
		params.putBody("appkey", getString(R.string.catch_key));
		params.putBody("platform", "android");
		params.putBody("osversion", ChannelUtil.getOsVersion(this));
		params.putBody("ip", ChannelUtil.getIpAddress());
		params.putBody("account", userId);
		params.putBody("mac", ChannelUtil.getMacAddress(this));
		params.putBody("androidid", ChannelUtil.getAndroidId(this));
		params.putBody("prodType", "3");

		new HttpTask(url, params.build(), submitResultParser, submitHandler)
				.start();
	}

	/**
	 * Used for login.
	 */
	final void login() {
		// Logs in again with the stored user name and the password from the intent.
		String url = ApiUrls.getLoginUrl();

		RequestParams params = new RequestParams(this);
		params.putHeader("faceCode", "user.login");
		params.putBody("userName", UserInfoUtils.getUserName(this));
		params.putBody("password", password);

		new HttpTask(url, params.build(), loginResultParser, loginHandler).start();
	}

	/**
	 * Starts both page trackers; onPause ends them.
	 */
	@Override
	protected void initData() {
		PageTracker.onPageStart(this);
		AnalyticsManager.SessionTracker.onPageStart(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_buy_sms_verify_daily);

		// Order matters here. Views are found first, then listeners are attached. readIntent comes
		// next because it starts the countdown, which uses sendCodeButton. Last, checkUnlock fills
		// the texts from bankCard and buyDailyInfo, which readIntent has just set.
		recordBackgroundTime();

		setCrashHandler();

		readIntent();

		checkUnlock();

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key returns false without reaching super, so it is not passed to the base
		// handling; every other key goes to super.
		return (keyCode == KeyEvent.KEYCODE_BACK) ? false : super.onKeyDown(
				keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
		PageTracker.onPageEnd(this);

		AnalyticsManager.SessionTracker.onPageEnd(this);
	}

}
