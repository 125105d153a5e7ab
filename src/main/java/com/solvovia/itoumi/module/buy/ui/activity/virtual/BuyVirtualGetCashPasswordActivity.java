/*
 * Asks for the trade password before a virtual-account withdrawal. loadData takes the withdrawal
 * bean from the intent, shows the amount and target bank card, and hides the hint. submit sends
 * the password and the user's mobile to the check-login service on an HttpRequestThread. The
 * parser fills resultBean and errorBean, and the handler leads to onCheckLoginResult. On success
 * the password is stored in the bean, the SMS step is started with the same bean and origin flag,
 * and this screen finishes.
 */
package com.solvovia.itoumi.module.buy.ui.activity.virtual;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.KeyEvent;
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
import com.solvovia.itoumi.request.BuyGetCashVirtualParser;
import com.solvovia.itoumi.tools.UserSession;
import com.solvovia.itoumi.tools.WanAmountFormat;
import com.solvovia.itoumi.ui.base.BaseActivity;
import com.solvovia.itoumi.widget.ShowWordEditText;

public class BuyVirtualGetCashPasswordActivity extends BaseActivity {
	private BuyGetCashVirtualBean cashBean; // 提现申请参数信息bean
	private int where; // 标识位：从哪个界面跳转过来
	/**
	 * Sent as-is by submit; left package-private so code in this package can write it before
	 * calling submit.
	 */
	String password = ""; // 密码

	private ImageView backButton; // 左侧返回按钮
	private TextView amountText; // 提现金额
	private TextView hintText; // 提示信息文字
	EditText passwordInput; // 交易密码输入框
	private TextView submitButton; // 确定提交按钮
	private TextView accountText; // 提现账户信息

	// 校验交易密码请求的RequestParser和Handler
	ErrorBean errorBean = new ErrorBean();
	private BuyGetCashVirtualBean resultBean = new BuyGetCashVirtualBean();
	private BuyGetCashVirtualParser checkLoginRequest = new BuyGetCashVirtualParser(
			resultBean, errorBean);
	private Handler checkLoginHandler = new GetCashPasswordResponseHandler(this);

	/**
	 * The keys "locWhere" and "locBeanBuyGetCashVirtual" must match loadData here and in
	 * BuyVirtualGetCashSmsActivity, which receives the same bean later.
	 */
	public static void start(Context packageContext,
			BuyGetCashVirtualBean bean, int where) {
		Intent intent = new Intent(packageContext,
				BuyVirtualGetCashPasswordActivity.class);
		intent.putExtra("locWhere", where);
		Bundle bundle = new Bundle();
		bundle.putSerializable("locBeanBuyGetCashVirtual", bean);
		intent.putExtras(bundle);
		packageContext.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.buy_virtual_getcash_password);
		setTitleBarVisible(false);
		bindViews();
		bindListeners();
		loadData();
	}

	private void bindViews() {
		backButton = (ImageView) findViewById(R.id.back_button);
		amountText = (TextView) findViewById(R.id.text_buy_getcash_password_count);
		hintText = (TextView) findViewById(R.id.text_buy_getcash_hint);
		passwordInput = (ShowWordEditText) findViewById(R.id.et_buy_getcash_password_input);
		submitButton = (TextView) findViewById(R.id.save);
		accountText = (TextView) findViewById(R.id.text_buy_getcash_account);
	}

	private void bindListeners() {
		backButton.setOnClickListener(new GetCashPasswordCloseListener(this));
		submitButton.setOnClickListener(new GetCashPasswordSubmitListener(this));
	}

	private void loadData() {
		cashBean = (BuyGetCashVirtualBean) intent.getSerializableExtra(
				"locBeanBuyGetCashVirtual");
		where = intent.getIntExtra("locWhere", 0);

		// Html.fromHtml turns the font tag into styled text, so only the amount is shown in orange
		// between "提现" and "元".
		String formatValue = "提现"
				+ "<font size=14 color =#ff8800>"
				+ WanAmountFormat.formatTwoDecimalsText(cashBean
						.getInputMoney()) + "</font>元";
		amountText.setText(Html.fromHtml(formatValue));

		// Despite its name, this variable holds the card number; only its last four characters are
		// shown, as "(尾号5678)" for a number ending in 5678.
		String bankName = UserSession.getBankCardNo(this);
		String bankAccount = UserSession.getBankName(this)
				+ "(尾号"
				+ bankName.substring(bankName.length() - 4,
						bankName.length()) + ")";
		String account = "提现至" + bankAccount;
		accountText.setText(account);
		hintText.setVisibility(View.GONE);
	}

	final void submit(int requestCase) {
		// The loading indicator is shown before the case check, so it appears for every
		// requestCase value.
		showLoading();
		switch (requestCase) {
		case 0: {
			String url = ApiUrls.getCheckLoginUrl();
			RequestBuilder builder = new RequestBuilder(this);
			// The faceCode and interVersion headers go into the JSON that RequestBuilder produces
			// next to the body fields.
			builder.putHeader("faceCode", "virtualAccount.checkLogin");
			builder.putHeader("interVersion", "1.0.6");

			builder.putBodyString("password", password);
			builder.putBodyString("userName",
					UserSession.getMobile(this));

			HttpRequestThread thread = new HttpRequestThread(url,
					builder.toJson(), checkLoginRequest, checkLoginHandler);
			thread.start();
		}
			break;
		default:
			break;
		}
	}

	final void onCheckLoginResult() {
		// A respCode of exactly "1" counts as success; any other value, null included, shows
		// errorBean's message and leaves this screen open for another try.
		if ("1".equals(errorBean.getRespCode())) {
			Toast.makeText(this, resultBean.getResInfo(), Toast.LENGTH_SHORT)
					.show();
			// The password must be stored before the SMS step starts, because the withdrawal
			// request there reads it from this bean.
			cashBean.setInputPassword(password);
			BuyVirtualGetCashSmsActivity.start(this, cashBean, where);
			finish();
		} else {
			Toast.makeText(this, errorBean.getErrorMsg(), Toast.LENGTH_SHORT)
					.show();
		}
	}

	@Override
	protected void initData() {
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// For the back key this returns false without calling super.onKeyDown, so the default back
		// handling does not run; other keys go to the superclass.
		return keyCode == KeyEvent.KEYCODE_BACK ? false : super.onKeyDown(
				keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

}
