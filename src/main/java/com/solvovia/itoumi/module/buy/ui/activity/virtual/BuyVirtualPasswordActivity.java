/*
 * Asks for the trade password before a virtual-account recharge, reusing the withdrawal password
 * layout. loadData takes the recharge order bean from the intent and shows the amount and the
 * paying card's bank and tail. submit sends the recharge task request, with the password and user
 * details, on an HttpRequestThread. BuyCheckLoginParser fills checkLoginBean and errorBean, and
 * the handler leads to onOrderCreated. onOrderCreated passes mobile, amount and order number on to
 * BuyVirtualSmsActivity and finishes this screen.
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

import com.solvovia.itoumi.ApiUrls;
import com.solvovia.itoumi.R;
import com.solvovia.itoumi.bean_v2.BuyCheckLoginBean;
import com.solvovia.itoumi.bean_v2.BuyCreateRechargeOrderBean;
import com.solvovia.itoumi.bean_v2.ErrorBean;
import com.solvovia.itoumi.http.HttpRequestThread;
import com.solvovia.itoumi.http.RequestBuilder;
import com.solvovia.itoumi.request.BuyCheckLoginParser;
import com.solvovia.itoumi.tools.UserSession;
import com.solvovia.itoumi.tools.WanAmountFormat;
import com.solvovia.itoumi.ui.base.BaseActivity;
import com.solvovia.itoumi.widget.ShowWordEditText;

public class BuyVirtualPasswordActivity extends BaseActivity {
	private BuyCreateRechargeOrderBean rechargeBean; // 充值所需参数信息bean
	private int where; // 标识位：从哪个界面跳转过来
	/**
	 * Sent as the "pwd" body field by submit; left package-private so code in this package can set
	 * it first.
	 */
	String password = ""; // 密码

	private ImageView backButton; // 左侧返回按钮
	private TextView amountText; // 充值金额
	private TextView hintText; // 提示信息文字
	EditText passwordInput; // 交易密码输入框
	private TextView submitButton; // 确定提交按钮
	private TextView accountText; // 充值账户信息

	// 虚拟账户创建充值订单RequestParser和Handler
	ErrorBean errorBean = new ErrorBean();
	private BuyCheckLoginBean checkLoginBean = new BuyCheckLoginBean();
	private BuyCheckLoginParser checkLoginRequest = new BuyCheckLoginParser(
			checkLoginBean, errorBean);
	private Handler orderHandler = new BuyVirtualPasswordResultHandler(this);

	/**
	 * These keys, "localWhere" and "requestBeanBuyCreateRechargeOrder", differ from the withdrawal
	 * screens' keys. loadData must read them exactly as written here.
	 */
	public static void start(Context packageContext,
			BuyCreateRechargeOrderBean bean, int where) {
		Intent intent = new Intent(packageContext,
				BuyVirtualPasswordActivity.class);
		intent.putExtra("localWhere", where);
		Bundle bundle = new Bundle();
		bundle.putSerializable("requestBeanBuyCreateRechargeOrder", bean);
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
		backButton.setOnClickListener(new BuyVirtualPasswordCloseClickListener(
				this));
		submitButton
				.setOnClickListener(new BuyVirtualPasswordConfirmClickListener(
						this));
	}

	private void loadData() {
		rechargeBean = (BuyCreateRechargeOrderBean) intent
				.getSerializableExtra("requestBeanBuyCreateRechargeOrder");
		where = intent.getIntExtra("localWhere", 0);

		// The amount goes inside a font tag so Html.fromHtml colours only the number between "充值"
		// and "元".
		String formatValue = "充值"
				+ "<font size=14 color =#ff8800>"
				+ WanAmountFormat.formatTwoDecimalsText(rechargeBean
						.getTaskAmount()) + "</font>元";
		amountText.setText(Html.fromHtml(formatValue));

		// Despite its name, this variable holds the paying account number; only its last four
		// characters are shown, as "(尾号5678) 充值" for one ending in 5678.
		String bankName = rechargeBean.getPayAccountNo();
		String accountInfo = "使用" + rechargeBean.getBankName() + "(尾号"
				+ bankName.substring(bankName.length() - 4, bankName.length())
				+ ")" + " 充值";

		accountText.setText(accountInfo);
		hintText.setVisibility(View.GONE);
	}

	final void submit(int requestCase) {
		// The loading indicator is shown before the case check, for every requestCase value.
		showLoading();
		switch (requestCase) {
		case 0: {
			String url = ApiUrls.getVirtualCreateTaskUrl();
			RequestBuilder builder = new RequestBuilder(this);
			// This request uses interVersion "1.0.4", while the withdrawal password check uses
			// "1.0.6".
			builder.putHeader("faceCode", "virtualAccount.createtaskITM");
			builder.putHeader("interVersion", "1.0.4");

			builder.putBodyString("userId",
					UserSession.getUserId(this));
			// The amount, bank code, account number, mobile and order number come from the
			// recharge bean. The real name, document number, user id and user name come from
			// UserSession.
			builder.putBodyString("taskAmount", rechargeBean.getTaskAmount());
			builder.putBodyString("payBankCode", rechargeBean.getPayBankCode());
			builder.putBodyString("payAccountNo", rechargeBean.getPayAccountNo());

			builder.putBodyString("realName", UserSession.getRealName(this));
			builder.putBodyString("cardKind", "1");
			builder.putBodyString("cardNo",
					UserSession.getDocumentNo(this));
			builder.putBodyString("mobile", rechargeBean.getMobile());
			builder.putBodyString("pwd", password);

			builder.putBodyString("source", "1");
			builder.putBodyString("saleTerminal", "2");
			builder.putBodyString("userName",
					UserSession.getMobile(this));
			// The recharge bean's order number travels in "ext1"; onOrderCreated also copies it
			// into checkLoginBean as bizOrderNo.
			builder.putBodyString("ext1", rechargeBean.getOrderNo());

			HttpRequestThread thread = new HttpRequestThread(url,
					builder.toJson(), checkLoginRequest, orderHandler);
			thread.start();
		}
			break;
		default:
			break;
		}

	}

	final void onOrderCreated() {
		// Mobile, task amount and order number are copied from the request bean into the response
		// bean, so the SMS screen gets them from one object.
		checkLoginBean.setMobile(rechargeBean.getMobile());
		checkLoginBean.setTaskAmount(rechargeBean.getTaskAmount());
		checkLoginBean.setBizOrderNo(rechargeBean.getOrderNo());
		BuyVirtualSmsActivity.start(this, checkLoginBean, where);
		finish();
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
