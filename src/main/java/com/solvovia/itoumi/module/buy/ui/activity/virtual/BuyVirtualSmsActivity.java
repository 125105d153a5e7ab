/*
 * Drives the SMS-code step of a virtual-account recharge. onCreate finds the views, wires the
 * listeners, fills the text from the login bean and starts the resend countdown. The confirm
 * listener calls requestSms(0), whose reply reaches submitHandler and, on success, onPaySuccess.
 * The resend listener calls requestSms(1), whose reply reaches bindHandler. A Timer ticks
 * countdownHandler once a second; onDestroy stops it and hands the seconds left to CacheManager,
 * which bindData reads back on the next open.
 */
package com.solvovia.itoumi.module.buy.ui.activity.virtual;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvovia.itoumi.ApiUrls;
import com.solvovia.itoumi.R;
import com.solvovia.itoumi.bean_v2.BuyCheckLoginBean;
import com.solvovia.itoumi.bean_v2.BuyConfirmRechargeBean;
import com.solvovia.itoumi.bean_v2.ErrorBean;
import com.solvovia.itoumi.bean_v2.PaymentOrderBean;
import com.solvovia.itoumi.http.HttpRequestThread;
import com.solvovia.itoumi.http.RequestBuilder;
import com.solvovia.itoumi.module.center.ui.fragment.AssetManagementFragment_V3;
import com.solvovia.itoumi.request.BuyConfirmRechargeParser;
import com.solvovia.itoumi.request.PaymentOrderParser;
import com.solvovia.itoumi.tools.CacheManager;
import com.solvovia.itoumi.tools.DeviceInfo;
import com.solvovia.itoumi.tools.MoneyFormat;
import com.solvovia.itoumi.tools.UserSession;
import com.solvovia.itoumi.ui.base.BaseActivity;

import java.util.Timer;

/**
 * Screen that takes the SMS code and confirms a virtual-account recharge. It is opened through
 * start(), which supplies the login bean and the source page.
 */
public class BuyVirtualSmsActivity extends BaseActivity {
	private ImageView closeButton;
	private TextView fastPayHint;
	private TextView amountText;
	private TextView tipText;

	private TextView phoneHint;
	/**
	 * These are package-private so the listeners, watchers and handlers in this package can reach
	 * the views.
	 */
	EditText codeInput;
	TextView resendButton;
	TextView confirmButton;

	/**
	 * Holds the order fields sent with every request. bindHandler overwrites several of them after
	 * a resend.
	 */
	BuyCheckLoginBean loginBean;
	/**
	 * confirmCallback is built with rechargeBean and confirmError. submitHandler then reads
	 * confirmError, and onPaySuccess reads rechargeBean.
	 */
	ErrorBean confirmError = new ErrorBean();
	private BuyConfirmRechargeBean rechargeBean = new BuyConfirmRechargeBean();
	private BuyConfirmRechargeParser confirmCallback = new BuyConfirmRechargeParser(
			rechargeBean, confirmError);

	int countdownSeconds;
	Timer countdownTimer;

	Handler countdownHandler;
	private Handler submitHandler;
	private Handler bindHandler;
	/**
	 * sendCallback is built with these two beans, which bindHandler reads after a resend.
	 */
	PaymentOrderBean paymentOrderBean = new PaymentOrderBean();
	ErrorBean bindError = new ErrorBean();
	private PaymentOrderParser sendCallback = new PaymentOrderParser(
			paymentOrderBean, bindError);
	private int fromPage;// 从哪个页面来

	/**
	 * The handlers are created in the constructor, so each binds to the looper of the thread that
	 * constructs the activity.
	 */
	public BuyVirtualSmsActivity() {
		countdownHandler = new BuyVirtualSmsCountdownHandler(this);
		submitHandler = new BuyVirtualSmsSubmitHandler(this);
		bindHandler = new BuyVirtualSmsBindHandler(this);
	}

	/**
	 * 数据初始化
	 */
	private void bindData() {
		// start() always puts this extra, and the code below reads it without a null check.
		loginBean = (BuyCheckLoginBean) intent.getSerializableExtra(
				"localBeanBuyCheckLogin");
		fromPage = intent.getIntExtra("localWhere", 0);
		// 读剩余秒数，没有或者为0，默认60秒
		startCountdown(CacheManager.getInstance()
				.getRemainingSeconds(BuyVirtualSmsActivity.this));

		// The mobile number must have at least four characters, or substring throws. For an
		// 11-digit number, only its last four digits are shown.
		String mobileNO = loginBean.getMobile();
		String rechargeAmount = loginBean.getTaskAmount();
		String lastFourPhone = mobileNO.substring(mobileNO.length() - 4,
				mobileNO.length());
		// The amount is wrapped in a font tag so that Html.fromHtml shows it in the tag's colour
		// between the two fixed words.
		String amountStr = "充值" + "<font size=14 color =#ff8800>"
				+ MoneyFormat.formatMoneyNoGrouping(rechargeAmount) + "</font>元";
		phoneHint.setText("已发送至尾号为(" + lastFourPhone + ")的手机");
		amountText.setText(Html.fromHtml(amountStr));
		fastPayHint.setVisibility(View.GONE);
		tipText.setVisibility(View.GONE);
	}

	/**
	 * 短信倒计时 timer包裹了countdownHandler
	 * 
	 * @param remainingSeconds
	 */
	void startCountdown(int remainingSeconds) {
		// Zero means no saved count, so a full 60 seconds is used. The resend listener passes 0
		// for the same reason.
		if (remainingSeconds == 0) {
			countdownSeconds = 60;
		} else {
			countdownSeconds = remainingSeconds;
		}
		// Resend stays disabled until countdownHandler brings the count to 0.
		resendButton.setEnabled(false);
		resendButton.setTextColor(Color.parseColor("#bec3cc"));

		// The task runs at once and then every 1000 ms on the timer's own thread. It only posts to
		// countdownHandler, so the views change on that handler's thread.
		countdownTimer = new Timer();
		countdownTimer.schedule(new BuyVirtualSmsCountdownTask(this), 0, 1000);
	}

	/**
	 * 启动短信验证页
	 * 
	 * @param caller
	 * @param originBean
	 */
	public static void start(Context caller, BuyCheckLoginBean originBean,
			int fromPage) {
		// The bean goes in a Bundle as a Serializable and the page code as an int; bindData reads
		// both keys back.
		Intent intent = new Intent(caller, BuyVirtualSmsActivity.class);
		intent.putExtra("localWhere", fromPage);
		Bundle bundle = new Bundle();
		bundle.putSerializable("localBeanBuyCheckLogin", originBean);
		intent.putExtras(bundle);
		caller.startActivity(intent);
	}

	/**
	 * 提交验证码或重新发送短信
	 * 
	 * @param type
	 *            0确认充值 1 发送短信
	 */
	void requestSms(int type) {
		String api;
		RequestBuilder builder;
		switch (type) {
		// Confirm shows loading, which submitHandler dismisses, and sends the order fields with
		// the trimmed SMS code.
		case 0:
			showLoading();
			api = ApiUrls.getCreatePaymentOrderUrl();
			builder = new RequestBuilder(this);
			builder.putHeader("faceCode", "virtualAccount.createPaymentOrderITM");
			builder.putHeader("interVersion", "1.0.4");
			builder.putBodyString("taskBizNo", loginBean.getTaskBizNO());
			builder.putBodyString("taskCode", loginBean.getTaskCode());
			builder.putBodyString("smsFlag", loginBean.getSmsFlag());
			builder.putBodyString("tokenCd", loginBean.getTokenCd());
			builder.putBodyString("smsCode", codeInput.getText().toString()
					.trim());
			builder.putBodyString("paymentOrderNo",
					loginBean.getPaymentOrderNo());
			builder.putBodyString("bizOrderNo", loginBean.getBizOrderNo());
			builder.putBodyString("userId", UserSession.getUserId(this));
			// 金额是传过来的
			builder.putBodyString("payAmount", loginBean.getTaskAmount());

			builder.putBodyString("appkey", this.getString(R.string.appkey));
			builder.putBodyString("platform", "android");
			builder.putBodyString("osversion", DeviceInfo.getAppVersion(this));
			builder.putBodyString("ip", DeviceInfo.getLocalIpAddress());
			builder.putBodyString("account", UserSession.getUserId(this));
			builder.putBodyString("mac", DeviceInfo.getMacAddress(this));
			builder.putBodyString("androidid", DeviceInfo.getAndroidId(this));

			// The request runs on a separate thread with confirmCallback and submitHandler, so
			// this method returns before any reply arrives.
			new HttpRequestThread(api, builder.toJson(), confirmCallback,
					submitHandler).start();

			break;
		// Resend shows no loading and sends only the task fields. bindHandler then stores the new
		// order fields from the reply in loginBean.
		case 1:
			api = ApiUrls.getSendFastPaySmsUrl();
			builder = new RequestBuilder(this);
			builder.putHeader("faceCode", "shopping.sendFastPaySMS");
			builder.putHeader("interVersion", "1.0.4");
			builder.putBodyString("taskBizNo", loginBean.getTaskBizNO());
			builder.putBodyString("taskCode", loginBean.getTaskCode());

			new HttpRequestThread(api, builder.toJson(), sendCallback,
					bindHandler).start();
			break;
		default:
			break;
		}
	}

	private void findViews() {
		closeButton = (ImageView) findViewById(R.id.button_close);
		fastPayHint = (TextView) findViewById(R.id.fastpay_hint);
		amountText = (TextView) findViewById(R.id.purchase_amount);
		tipText = (TextView) findViewById(R.id.sms_sent_hint);
		codeInput = (EditText) findViewById(R.id.sms_code);
		resendButton = (TextView) findViewById(R.id.button_resend);
		phoneHint = (TextView) findViewById(R.id.phone_hint);
		confirmButton = (TextView) findViewById(R.id.button_confirm);

	}

	private void setListeners() {
		closeButton.setOnClickListener(new BuyVirtualSmsCloseClickListener(
				this));
		resendButton
				.setOnClickListener(new BuyVirtualSmsResendClickListener(this));
		confirmButton
				.setOnClickListener(new BuyVirtualSmsConfirmClickListener(this));
		codeInput.addTextChangedListener(new BuyVirtualSmsCodeWatcher(this));
	}

	@Override
	protected void initData() {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// findViews must run before setListeners and bindData, because both use the views it sets.
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_buy_virtual_sms);
		this.setTitleBarVisible(false);
		findViews();
		setListeners();
		bindData();
	}

	/**
	 * Runs on a "1" confirm reply. It flags the asset screen to reload, stores the balance from
	 * rechargeBean as the total money and opens the finish screen with fromPage.
	 */
	final void onPaySuccess() {
		AssetManagementFragment_V3.needLoadData = true;
		UserSession.updateTotalMoney(this, "totalmoney",
				rechargeBean.getBalance());
		BuyVirtualFinishActivity.launch(this, rechargeBean, fromPage);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// The timer is cancelled and pending countdown messages are removed so no tick reaches the
		// views after destroy. Then the seconds left and the current time go to CacheManager.
		super.onDestroy();
		if (countdownTimer != null) {
			countdownTimer.cancel();
		}
		countdownHandler.removeCallbacksAndMessages(null);
		CacheManager.getInstance().startTimer(BuyVirtualSmsActivity.this,
				countdownSeconds, System.currentTimeMillis());
	}
}
