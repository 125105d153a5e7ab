/*
 * Runs the SMS verification step of a daily-product purchase. It shows the bank card, product and
 * amount passed in the intent, runs a 60-second resend countdown, and submits the typed code to
 * create the payment order. Each network call runs on an HttpRequestThread, which fills a pair of
 * result and error beans held as fields and then messages a Handler created on the main thread. A
 * resend copies new task and token fields into paymentOrder, which createOrder then sends. On pay
 * result "00" the activity logs in again with the intent's password and then, whatever the login
 * outcome, opens BuyDailyFinishActivity and finishes.
 */
package com.solvovia.itoumi.module.buy.ui.activity.daily;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.dranevex.itoumi.bean.EventStatus;

import com.solvovia.itoumi.ApiUrls;
import com.solvovia.itoumi.R;
import com.solvovia.itoumi.bean_v2.BankCardBean;
import com.solvovia.itoumi.bean_v2.BuyDailyInfoBean;
import com.solvovia.itoumi.bean_v2.CreatePaymentOrderITMBean;
import com.solvovia.itoumi.bean_v2.ErrorBean;
import com.solvovia.itoumi.bean_v2.PaymentOrderBean;
import com.solvovia.itoumi.bean_v2.UserBean;
import com.solvovia.itoumi.http.HttpRequestThread;
import com.solvovia.itoumi.http.NetworkErrorHandler;
import com.solvovia.itoumi.http.RequestBuilder;
import com.solvovia.itoumi.module.center.ui.fragment.AssetManagementFragment_V3;
import com.solvovia.itoumi.request.CreatePaymentOrderParser;
import com.solvovia.itoumi.request.PaymentOrderParser;
import com.solvovia.itoumi.request.UserInfoParser;
import com.solvovia.itoumi.tools.DeviceInfo;
import com.solvovia.itoumi.tools.MoneyFormat;
import com.solvovia.itoumi.tools.UserSession;
import com.solvovia.itoumi.tools.analytics.AnalyticsTracker;
import com.solvovia.itoumi.tools.talkingdata.TalkingDataHelper;
import com.solvovia.itoumi.ui.base.BaseActivity;

import java.util.Timer;
import java.util.TimerTask;

public class BuyDailySmsActivity extends BaseActivity {

	private ImageView backButton;
	private TextView payDescText;
	private TextView prodNameText;
	private TextView amountText;
	EditText smsCodeInput;
	TextView resendButton;
	private TextView smsHintText;
	TextView changePhoneButton;

	/**
	 * Set from the intent in loadIntentData and read by showOrderInfo, createOrder, the success
	 * tracking and reportPayEvent.
	 */
	BuyDailyInfoBean dailyInfo = null;
	/**
	 * Starts as the intent's order and is updated in place by sendSmsHandler after each successful
	 * resend, so createOrder always sends the latest token and order numbers.
	 */
	PaymentOrderBean paymentOrder = null;
	private BankCardBean bankCard = null;

	/**
	 * Result and error beans for the resend call. They are given to sendSmsTask and read by
	 * sendSmsHandler, and the same instances are reused for every resend.
	 */
	PaymentOrderBean sendSmsResult = new PaymentOrderBean();
	ErrorBean sendSmsError = new ErrorBean();
	private PaymentOrderParser sendSmsTask = new PaymentOrderParser(
			sendSmsResult, sendSmsError);

	/**
	 * Result and error beans for the create-order call, read by createOrderHandler once the
	 * request ends.
	 */
	CreatePaymentOrderITMBean createOrderResult = new CreatePaymentOrderITMBean();
	ErrorBean createOrderError = new ErrorBean();
	private CreatePaymentOrderParser createOrderTask = new CreatePaymentOrderParser(
			createOrderResult, createOrderError);

	/**
	 * Result of the re-login after payment; userResult becomes the current user only when
	 * loginError carries code "1".
	 */
	UserBean userResult = new UserBean();
	ErrorBean loginError = new ErrorBean();
	private UserInfoParser loginTask = new UserInfoParser(userResult,
			loginError);
	/**
	 * Handles the re-login. The loading view shown by createOrder stays up until this point,
	 * because the "00" branch of createOrderHandler does not dismiss it.
	 */
	private Handler loginHandler = new Handler() {

		public void handleMessage(Message msg) {
			dismissLoading();
			if (!NetworkErrorHandler
					.showErrorToast(BuyDailySmsActivity.this, msg.what)) {
				// getRespCode()为0则接口异常
				// 请求成功
				if (loginError.getRespCode().trim().equals("1")) {
					UserSession.setCurrentUser(BuyDailySmsActivity.this,
							userResult);

					// 推送：逐个移除已登记的项，再登记当前手机号
					for (String tag : com.xiaomi.mipush.sdk.d
							.b(getApplicationContext())) {
						com.xiaomi.mipush.sdk.d.c(
								getApplicationContext(), tag, null);
					}
					com.xiaomi.mipush.sdk.d.b(getApplicationContext(),
							UserSession.getMobile(getApplicationContext()),
							null);
				}
			}
			// Reached on every outcome, including network errors, so a failed re-login still leads
			// to the finish screen.
			BuyDailyFinishActivity.start(BuyDailySmsActivity.this, dailyInfo);
			finish();
		}
	};

	/**
	 * Seconds left before a resend is allowed. It is changed only in countdownHandler, on the main
	 * thread.
	 */
	int countdownSeconds;
	Timer countdownTimer;
	/**
	 * Gets one message per Timer tick, so views change on the main thread and not on the Timer
	 * thread. The first tick arrives at once, so 60 turns into 59 straight away and the button
	 * unlocks on the 60th tick, about 59 seconds later.
	 */
	Handler countdownHandler = new Handler() {

		public void handleMessage(Message msg) {

			// Pre-decrement shows the already reduced value, for example 59" on the first tick.
			resendButton.setText(--countdownSeconds + "\"");
			if (countdownSeconds == 0) {
				countdownTimer.cancel();
				resendButton.setEnabled(true);
				resendButton.setText("重新获取");
				resendButton.setTextColor(Color.parseColor("#007aff"));
			}
		}
	};

	/**
	 * Handles the create-order reply. A true return from showErrorToast means the error is already
	 * reported, so only the loading view is dismissed.
	 */
	private Handler createOrderHandler = new Handler() {

		public void handleMessage(Message msg) {

			if (!NetworkErrorHandler.showErrorToast(BuyDailySmsActivity.this, msg.what)) {
				// getRespCode()为0则接口异常1成功
				// 请求成功
				String respCode = createOrderError.getRespCode().trim();
				if (respCode.equals("1")) {

					// 支付结果，00成功 01失败
					String payResult = createOrderResult.getPayResult();
					// On "00" the loading view stays up because login() follows and loginHandler
					// dismisses it.
					if ("00".equals(payResult)) {
						AssetManagementFragment_V3.needLoadData = true;

						// The amount is sent in hundredths, rounded to the nearest one. For
						// example, "500" becomes 50000.
						TalkingDataHelper.trackEventWithLabel(
								UserSession.getUserId(BuyDailySmsActivity.this),
								paymentOrder.getBizOrderNo(),
								(int) Math.round(Double
										.valueOf(dailyInfo.getProdAmount()) * 100),
								"CNY", "新结算");

						reportPayEvent(EventStatus.SUCCESS);

						login();

					} else if ("01".equals(payResult)) {
						dismissLoading();
						Toast.makeText(BuyDailySmsActivity.this,
								createOrderResult.getResInfo(), Toast.LENGTH_LONG)
								.show();
						reportPayEvent(EventStatus.FAIL);
					}
				} else if (respCode.equals("0")) {// 接口异常
					dismissLoading();
					reportPayEvent(EventStatus.FAIL);
					if (!NetworkErrorHandler.logoutOnSessionTimeout(
							BuyDailySmsActivity.this, createOrderError)) {
						Toast.makeText(BuyDailySmsActivity.this,
								createOrderError.getErrorMsg(),
								Toast.LENGTH_LONG).show();
					}
				} else {
					dismissLoading();
					reportPayEvent(EventStatus.FAIL);
					Toast.makeText(BuyDailySmsActivity.this,
							createOrderError.getErrorMsg(), Toast.LENGTH_LONG)
							.show();
				}
			} else {
				dismissLoading();
			}
		};
	};

	/**
	 * Handles the resend reply. On failure the earlier paymentOrder values stay in place and
	 * createOrder sends them.
	 */
	private Handler sendSmsHandler = new Handler() {

		public void handleMessage(Message msg) {

			if (!NetworkErrorHandler.showErrorToast(BuyDailySmsActivity.this,
					msg.what)) {
				// getRespCode()为0则接口异常
				// 请求成功
				String respCode = sendSmsError.getRespCode().trim();
				if (respCode.equals("1")) {

					// 请求成功
					paymentOrder.setTaskBizNo(sendSmsResult.getTaskBizNo());
					paymentOrder.setTaskCode(sendSmsResult.getTaskCode());
					paymentOrder.setPaymentOrderNo(sendSmsResult
							.getPaymentOrderNo());
					paymentOrder.setSmsFlag(sendSmsResult.getSmsFlag());
					paymentOrder.setTokenCd(sendSmsResult.getTokenCd());

				} else if (respCode.equals("0")) {// 接口异常
					if (!NetworkErrorHandler.logoutOnSessionTimeout(
							BuyDailySmsActivity.this, sendSmsError)) {
						Toast.makeText(BuyDailySmsActivity.this,
								sendSmsError.getErrorMsg(), Toast.LENGTH_LONG)
								.show();
					}
				} else {
					Toast.makeText(BuyDailySmsActivity.this,
							sendSmsError.getErrorMsg(), Toast.LENGTH_LONG)
							.show();
				}
			}
		}
	};

	private String password;

	@Override
	protected void initData() {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_buy_daily_sms);
		// 侧滑退出
		setTitleBarVisible(false);
		bindViews();
		bindListeners();
		loadIntentData();
		showOrderInfo();
	}

	/**
	 * Reads the extras that start() writes, under the same keys, from the inherited intent field.
	 * The first countdown passes false so no SMS is sent on entry; only the resend button passes
	 * true.
	 */
	private void loadIntentData() {
		dailyInfo = (BuyDailyInfoBean) intent.getSerializableExtra(
				"buyDailyInfoBean");
		bankCard = (BankCardBean) intent.getSerializableExtra(
				"bankCardBean");
		paymentOrder = (PaymentOrderBean) intent.getSerializableExtra(
				"paymentOrderBean");
		password = intent.getStringExtra("password");

		startCountdown(false);
	}

	/**
	 * Packs the purchase data and the password under the keys that loadIntentData reads, then
	 * starts the activity from the given context.
	 */
	public static void start(Context context, BuyDailyInfoBean buyInfo,
			BankCardBean bankcard, PaymentOrderBean paymentOrder,
			String password) {
		Intent intent = new Intent(context, BuyDailySmsActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("password", password);
		bundle.putSerializable("buyDailyInfoBean", buyInfo);
		bundle.putSerializable("bankCardBean", bankcard);
		bundle.putSerializable("paymentOrderBean", paymentOrder);
		intent.putExtras(bundle);
		context.startActivity(intent);
	}

	/**
	 * Returning false without calling super keeps the back key from closing the screen; the back
	 * arrow, which calls finish, is the way out.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 屏蔽返回按键
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Reports the product name, task business number and user buy amount to AnalyticsTracker. The
	 * same buy amount is passed as both the paid and the original amount.
	 */
	void reportPayEvent(EventStatus status) {
		String productName = dailyInfo.getProdName();
		String transId = dailyInfo.getTaskBizNo();
		String payAmount = dailyInfo.getUserBuyAmount();
		String originalAmount = dailyInfo.getUserBuyAmount();

		AnalyticsTracker.trackPay(this, status, productName, transId,
				payAmount, originalAmount);

	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	/**
	 * Cancels the Timer and drops queued ticks so that countdownHandler does not change views
	 * after the activity is gone.
	 */
	@Override
	protected void onDestroy() {
		if (countdownTimer != null) {
			countdownTimer.cancel();
		}
		countdownHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	/**
	 * Disables the button before any request. Disabled views take no clicks, so a new Timer
	 * replaces countdownTimer only after the previous one has reached 0 and cancelled itself.
	 */
	private void startCountdown(boolean needSendSms) {
		countdownSeconds = 60;
		resendButton.setEnabled(false);
		resendButton.setTextColor(Color.parseColor("#bec3cc"));
		if (needSendSms) {
			sendSms();
		}
		countdownTimer = new Timer();
		TimerTask task = new TimerTask() {

			@Override
			public void run() {
				countdownHandler.sendEmptyMessage(0);
			}
		};
		// A delay of 0 with a period of 1000 ms gives one tick at once and one each second after
		// it.
		countdownTimer.schedule(task, 0, 1000);
	}

	/**
	 * Shows the last four characters of the card account and phone numbers; "1234567890" gives
	 * "7890". Either string shorter than 4 characters throws StringIndexOutOfBoundsException.
	 */
	private void showOrderInfo() {
		String bankName = bankCard.getBankName();
		String accountNo = bankCard.getAccountNo();
		accountNo = accountNo.substring(accountNo.length() - 4,
				accountNo.length());
		payDescText.setText("使用" + bankName + "（尾号" + accountNo + "）购买");
		String prodName = dailyInfo.getProdName() + "，实付";
		prodNameText.setText(prodName);

		String amountString = "<font size=14 color =#ff8800>"
				+ MoneyFormat
						.formatMoneyText(dailyInfo.getUserBuyAmount())
				+ "</font>元";
		// The formatted amount is wrapped in an orange font tag and followed by 元, then rendered
		// through Html.fromHtml.
		amountText.setText(Html.fromHtml(amountString));

		String phoneNo = bankCard.getBankCardPhoneNo();
		phoneNo = phoneNo.substring(phoneNo.length() - 4, phoneNo.length());
		smsHintText.setText("短信验证码已发送至尾号为 " + phoneNo + " 的手机");
	}

	private void bindViews() {
		backButton = (ImageView) findViewById(R.id.button_arrow_back);
		payDescText = (TextView) findViewById(R.id.text_pay_desc);
		prodNameText = (TextView) findViewById(R.id.text_product_name);
		amountText = (TextView) findViewById(R.id.text_amount);
		smsCodeInput = (EditText) findViewById(R.id.edit_sms);
		resendButton = (TextView) findViewById(R.id.text_sms_resend);
		smsHintText = (TextView) findViewById(R.id.text_sms_hint);
		// The view with id button_sms_submit is kept as changePhoneButton, and bindListeners gives
		// it SmsSubmitClickListener.
		changePhoneButton = (TextView) findViewById(R.id.button_sms_submit);
	}

	private void bindListeners() {

		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		resendButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startCountdown(true);
			}
		});
		smsCodeInput
				.addTextChangedListener(new SmsCodeTextWatcher(this));
		changePhoneButton
				.setOnClickListener(new SmsSubmitClickListener(this));
	}

	// header中的faceCode为shopping.sendFastPaySMS
	private void sendSms() {

		// Uses paymentOrder's current task numbers. The reply reaches sendSmsHandler, which writes
		// the new values back into paymentOrder.
		String taskBizNo = paymentOrder.getTaskBizNo();
		String taskCode = paymentOrder.getTaskCode();
		String url = ApiUrls.getSendFastPaySmsUrl();

		RequestBuilder rb = new RequestBuilder(this);
		rb.putHeader("faceCode", "shopping.sendFastPaySMS");
		rb.putHeader("interVersion", "1.0.4");
		rb.putBodyString("taskBizNo", taskBizNo);
		rb.putBodyString("taskCode", taskCode);
		new HttpRequestThread(url, rb.toJson(), sendSmsTask, sendSmsHandler)
				.start();
	}

	final void createOrder() {

		// The loading view stays visible until createOrderHandler dismisses it, or until
		// loginHandler does after a "00" payment.
		showLoading();
		String url = ApiUrls.getCreatePaymentOrderItmUrl();
		RequestBuilder rb = new RequestBuilder(this);
		rb.putHeader("faceCode", "shopping.createPaymentOrderITM");
		rb.putHeader("interVersion", "1.0.2");
		rb.putBodyString("tokenCd", paymentOrder.getTokenCd());
		rb.putBodyString("userId", UserSession.getUserId(this));
		rb.putBodyString("smsFlag", paymentOrder.getSmsFlag());
		// The SMS code is sent trimmed; other fields come from paymentOrder, dailyInfo, the
		// session and the device.
		rb.putBodyString("smsCode", smsCodeInput.getText().toString().trim());
		rb.putBodyString("taskBizNo", paymentOrder.getTaskBizNo());
		rb.putBodyString("taskCode", paymentOrder.getTaskCode());
		rb.putBodyString("paymentOrderNo", paymentOrder.getPaymentOrderNo());
		rb.putBodyString("bizOrderNo", paymentOrder.getBizOrderNo());
		// payAmount comes from getProdAmount and investAmount from getUserBuyAmount; the success
		// tracking also uses getProdAmount.
		rb.putBodyString("payAmount", dailyInfo.getProdAmount());
		rb.putBodyString("investAmount", dailyInfo.getUserBuyAmount());
		rb.putBodyString("dailyTaskBizNo", dailyInfo.getDailyTaskBizNo());
		rb.putBodyString("appkey", getString(R.string.appkey));
		rb.putBodyString("platform", "android");
		rb.putBodyString("osversion", DeviceInfo.getAppVersion(this));
		rb.putBodyString("ip", DeviceInfo.getLocalIpAddress());
		rb.putBodyString("account", UserSession.getUserId(this));
		rb.putBodyString("mac", DeviceInfo.getMacAddress(this));
		rb.putBodyString("androidid", DeviceInfo.getAndroidId(this));
		rb.putBodyString("prodType", dailyInfo.getProdType());
		new HttpRequestThread(url, rb.toJson(), createOrderTask,
				createOrderHandler).start();

	}

	final void login() {

		// Logs in with the stored mobile number and the password taken from the intent, and the
		// reply goes to loginHandler.
		String url = ApiUrls.getLoginUrl();
		RequestBuilder rb = new RequestBuilder(this);
		rb.putHeader("faceCode", "user.login");
		rb.putBodyString("userName", UserSession.getMobile(this));
		rb.putBodyString("password", password);// 用户密码
		new HttpRequestThread(url, rb.toJson(), loginTask, loginHandler).start();
	}
}
