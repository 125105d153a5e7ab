/*
 * Runs the SMS step of the virtual-account withdrawal. It receives the bean holding the amount and
 * the trade password. It starts a resend countdown that carries over between openings through
 * CacheManager. It can either re-request a code or submit the withdrawal with the entered code.
 * Each request has its own parser, result beans and handler, and the listeners reach the private
 * requestByType through sendRequest. After a successful withdrawal, onWithdrawSuccess refreshes
 * cached totals and opens the finish screen with the server's result bean.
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
import android.widget.Toast;

import com.solvovia.itoumi.ApiUrls;
import com.solvovia.itoumi.R;
import com.solvovia.itoumi.bean_v2.BuyGetCashVirtualBean;
import com.solvovia.itoumi.bean_v2.ErrorBean;
import com.solvovia.itoumi.http.HttpRequestThread;
import com.solvovia.itoumi.http.RequestBuilder;
import com.solvovia.itoumi.module.center.ui.fragment.AssetManagementFragment_V3;
import com.solvovia.itoumi.request.BuyGetCashVirtualOrderParser;
import com.solvovia.itoumi.request.BuyGetCashVirtualParser;
import com.solvovia.itoumi.tools.CacheManager;
import com.solvovia.itoumi.tools.MoneyFormat;
import com.solvovia.itoumi.tools.UserSession;
import com.solvovia.itoumi.ui.base.BaseActivity;

import java.util.Timer;

public class BuyVirtualGetCashSmsActivity extends BaseActivity {
	/**
	 * The initial empty bean is replaced in loadData by the one from the intent.
	 */
	private BuyGetCashVirtualBean cashBean = new BuyGetCashVirtualBean(); // 提现申请参数信息bean
	private int where; // 标识位：从哪个界面跳转过来

	private ImageView backButton; // 左侧返回按钮
	private TextView hintView1; // 提示信息1
	private TextView amountText; // 提现金额
	private TextView hintView2; // 提示信息2
	EditText codeInput; // 短信验证码输入框
	TextView sendCodeButton; // 发送验证码按钮
	private TextView sentToText; // 发送验证码提示文字
	TextView submitButton; // 确定提交按钮

	// 申请提现订单请求和响应RequestParser和Handler
	ErrorBean withdrawErrorBean = new ErrorBean();
	private BuyGetCashVirtualBean withdrawResultBean = new BuyGetCashVirtualBean();
	private BuyGetCashVirtualOrderParser withdrawRequest = new BuyGetCashVirtualOrderParser(
			withdrawResultBean, withdrawErrorBean);
	private Handler withdrawHandler = new BuyVirtualGetCashSmsResultHandler(
			this);

	// 重新发送验证码请求和响应RequestParser和Handler
	ErrorBean sendCodeErrorBean = new ErrorBean();
	private BuyGetCashVirtualBean sendCodeResultBean = new BuyGetCashVirtualBean();
	private BuyGetCashVirtualParser sendCodeRequest = new BuyGetCashVirtualParser(
			sendCodeResultBean, sendCodeErrorBean);
	private Handler sendCodeHandler = new BuyVirtualGetCashSmsPayHandler(this);

	/**
	 * countTimer drives the resend countdown, and countTime is the number of seconds it currently
	 * holds. onDestroy cancels the timer and hands countTime to CacheManager.
	 */
	Timer countTimer;
	int countTime;
	Handler smsHandler = new GetCashSmsCountdownHandler(this);

	public static void start(Context packageContext,
			BuyGetCashVirtualBean bean, int where) {
		Intent intent = new Intent(packageContext,
				BuyVirtualGetCashSmsActivity.class);
		intent.putExtra("locWhere", where);
		Bundle bundle = new Bundle();
		bundle.putSerializable("locBeanBuyGetCashVirtual", bean);
		intent.putExtras(bundle);
		packageContext.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.buy_virtual_getcash_sms);
		setTitleBarVisible(false);
		bindViews();
		bindListeners();
		loadData();
	}

	private void bindViews() {
		backButton = (ImageView) findViewById(R.id.back_button);
		hintView1 = (TextView) findViewById(R.id.text_buy_getcash_password_count);
		amountText = (TextView) findViewById(R.id.text_buy_getcash_hint);
		hintView2 = (TextView) findViewById(R.id.text_buy_getcash_hint_2);
		codeInput = (EditText) findViewById(R.id.et_buy_getcash_code_input);
		sendCodeButton = (TextView) findViewById(R.id.iv_buy_getcash_send_code_button);
		sentToText = (TextView) findViewById(R.id.text_buy_getcash_account);
		submitButton = (TextView) findViewById(R.id.save);
	}

	private void bindListeners() {
		backButton.setOnClickListener(new GetCashSmsCloseListener(this));
		sendCodeButton.setOnClickListener(new GetCashSmsResendListener(this));
		submitButton.setOnClickListener(new GetCashSmsSubmitListener(this));
		codeInput.addTextChangedListener(new GetCashSmsCodeWatcher(this));
	}

	private void loadData() {
		cashBean = (BuyGetCashVirtualBean) intent.getSerializableExtra(
				"locBeanBuyGetCashVirtual");
		where = intent.getIntExtra("locWhere", 0);

		// 读取倒计时时间
		int countTime = CacheManager.getInstance().getRemainingSeconds(this);
		startCountdown(countTime);

		String phoneNumber = UserSession.getMobile(this);
		String amount = cashBean.getInputMoney();
		// Only the last four digits of the mobile number are shown, as "(1234)" for a number
		// ending in 1234.
		String formatPhoneNumber = phoneNumber.substring(
				phoneNumber.length() - 4, phoneNumber.length());
		sentToText.setText("已发送至尾号为("
				+ formatPhoneNumber + ")的手机");

		String formatValue = "提现"
				+ "<font size=14 color =#ff8800>"
				+ MoneyFormat.formatMoneyNoGrouping(amount) + "</font>元";
		amountText.setText(Html.fromHtml(formatValue));
		hintView2.setVisibility(View.GONE);
		hintView1.setVisibility(View.GONE);

	}

	/** 启动短信验证码倒计时 */
	final void startCountdown(int countTime) {
		// A cached value of 0 starts a fresh 60-second countdown; any other value resumes from it,
		// for example 37 continues from 37.
		if (countTime == 0) {
			this.countTime = 60;
		} else {
			this.countTime = countTime;
		}
		// The resend button is disabled and greyed while the countdown runs.
		sendCodeButton.setEnabled(false);
		sendCodeButton.setTextColor(Color.parseColor("#bec3cc"));
		countTimer = new Timer();
		// The countdown task runs immediately and then every 1000 ms on the Timer's own thread,
		// not the UI thread.
		countTimer.schedule(new GetCashSmsCountdownTask(this), 0L, 1000L);
	}

	private void requestByType(int requestCase) {
		switch (requestCase) {
		case 0: // 申请提现
		{
			// Only the withdrawal request shows the loading indicator; the resend request in case
			// 1 does not.
			showLoading();

			String url = ApiUrls.getWithdrawApplyUrl();
			RequestBuilder builder = new RequestBuilder(this);
			builder.putHeader("faceCode", "virtualAccount.withdrawApply");
			builder.putHeader("interVersion", "1.0.6");

			builder.putBodyString("userId",
					UserSession.getUserId(this));
			builder.putBodyString("amount", cashBean.getInputMoney());
			// The bank code, card number, real name and document number all come from UserSession,
			// not from cashBean. Only the amount and password come from the bean passed in.
			builder.putBodyString("dstBankCode",
					UserSession.getBankTypeNo(this));
			builder.putBodyString("dstAccountFlag", "0");
			builder.putBodyString("dstAccountNo",
					UserSession.getBankCardNo(this));
			builder.putBodyString("dstAccountName",
					UserSession.getRealName(this));
			builder.putBodyString("dstCardKind", "1");
			builder.putBodyString("dstCardNo",
					UserSession.getDocumentNo(this));
			builder.putBodyString("password", cashBean.getInputPassword());
			// The code is trimmed, so spaces around it in the input field are not sent.
			builder.putBodyString("verifyCode", codeInput.getText().toString()
					.trim());

			HttpRequestThread thread = new HttpRequestThread(url,
					builder.toJson(), withdrawRequest, withdrawHandler);
			thread.start();
		}
			break;
		case 1: // 发送短信验证码
		{
			String url = ApiUrls.getVerifyCodeUrl();
			RequestBuilder builder = new RequestBuilder(this);
			builder.putHeader("faceCode", "user.getverifycode");

			builder.putBodyString("mobile", UserSession.getMobile(this));
			builder.putBodyString("verifyCodeType", "1");

			HttpRequestThread thread = new HttpRequestThread(url,
					builder.toJson(), sendCodeRequest, sendCodeHandler);
			thread.start();
		}
			break;
		default:
			break;
		}
	}

	// 供监听器调用私有的请求方法
	static void sendRequest(BuyVirtualGetCashSmsActivity activity, int requestCase) {
		activity.requestByType(requestCase);
	}

	final void onWithdrawSuccess() {
		// Marks the asset screen for a reload and updates the cached total with the server's
		// after-withdrawal amount before the finish screen opens.
		AssetManagementFragment_V3.needLoadData = true;
		UserSession.updateTotalMoney(this, "totalmoney", withdrawResultBean.getAfterFreeAmount());
		// The finish screen decides whether to show the fee from getIsFree, and the server result
		// bean does not carry that value, so it is copied from the request bean.
		withdrawResultBean.setIsFree(cashBean.getIsFree());
		BuyVirtualGetCashFinishActivity
				.start(this, withdrawResultBean, where);
	}

	final void onSendCodeResult() {
		// A respCode of exactly "1" shows the server's info text; anything else shows the error
		// message.
		if ("1".equals(sendCodeErrorBean.getRespCode())) {
			Toast.makeText(this, sendCodeResultBean.getResInfo(),
					Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(this, sendCodeErrorBean.getErrorMsg(),
					Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected void initData() {
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// countTimer is null only if startCountdown never ran.
		if (countTimer != null) {
			countTimer.cancel();
		}
		// Stores the remaining seconds with the current time, so getRemainingSeconds in the next
		// loadData can resume the countdown.
		CacheManager.getInstance().startTimer(this, countTime,
				System.currentTimeMillis());
	}

}
