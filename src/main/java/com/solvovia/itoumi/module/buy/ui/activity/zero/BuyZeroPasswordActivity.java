/*
 * Shows a password-confirmation screen for a purchase and sends the payment request. start packs
 * the product info and bank card into intent extras, and onCreate looks up the views, attaches the
 * click listeners, then reads those extras back to fill in the title, the amount text and the
 * payment method. submitPayment chooses one of two server requests by productInfo.isPayVirtual,
 * and both requests report to the one shared apiListener. The bank card is only read on the
 * non-virtual path, so it may be null when paying from the balance.
 */
package com.solvovia.itoumi.module.buy.ui.activity.zero;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.dravirex.net.smartapi.SmartApiListener;

import com.solvovia.itoumi.R;
import com.solvovia.itoumi.api.ServerRequests;
import com.solvovia.itoumi.bean_v2.BankCardBean;
import com.solvovia.itoumi.bean_v2.BuyZeroInfoBean;
import com.solvovia.itoumi.bean_v2.PaymentOrderBean;
import com.solvovia.itoumi.bean_v3.buy.BuyGiftModelBean;
import com.solvovia.itoumi.bean_v3.buy.BuyRobotProductBean;
import com.solvovia.itoumi.tools.UserSession;
import com.solvovia.itoumi.tools.WanAmountFormat;
import com.solvovia.itoumi.ui.base.BaseActivity;

import java.util.ArrayList;

public class BuyZeroPasswordActivity extends BaseActivity {


	private ImageView backButton;
	private TextView titleView;
	private TextView amountView;
	EditText passwordEdit;
	private TextView payWayView;
	private TextView confirmButton;


	BuyZeroInfoBean productInfo = null;
	BankCardBean bankCard = null;
	PaymentOrderBean paymentOrder = new PaymentOrderBean();
	String password;
	/**
	 * One listener instance, built with this activity, receives the result of whichever request
	 * submitPayment sends.
	 */
	private SmartApiListener apiListener = new PasswordApiListener(this);

	@Override
	protected void initData() {						
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.buy_zero_password);
		setTitleBarVisible(false);
		initViews();
		bindListeners();
		// initViewData runs last because it writes into the views that initViews looks up.
		initViewData();
	}


	private void initViewData() {
		// Both casts assume start put these extras in, and productInfo must be non-null because it
		// is dereferenced straight away.
		productInfo = (BuyZeroInfoBean) intent.getSerializableExtra("buyProductInfoBean");
		bankCard = (BankCardBean)intent.getSerializableExtra("bankCardBean");

		titleView.setText("购买 " + productInfo.getSubProductName());

		//定义一个变量保存支付金额
		String paymentAmount = productInfo.getPaymentAmount();
		String voucherValue = productInfo.getVoucherValue();
		// Amount actually paid, as a raw double string: payment "100" with voucher "20" gives
		// "80.0", which is then formatted for display.
		String subtractAmount = String.valueOf(Double.valueOf(paymentAmount) - Double.valueOf(voucherValue));

		String payAmount = "";
		// The voucher is truncated to int before the test, so a voucher of 0.5 takes the shorter
		// text without the voucher part, though subtractAmount still has it subtracted.
		if ((int)Double.valueOf(voucherValue).doubleValue() != 0){
			payAmount = "<font size=14 color =#008dfe>" + WanAmountFormat.formatTwoDecimalsText(paymentAmount) + "</font>元（实付<font size=14 color =#008dfe>"+ WanAmountFormat.formatTwoDecimalsText(subtractAmount) +
					"</font>元，代金券抵付 <font size=14 color =#008dfe>" + WanAmountFormat.formatTwoDecimalsText(voucherValue) + "</font> 元）";
		}else{
			payAmount = "<font size=14 color =#008dfe>" + WanAmountFormat.formatTwoDecimalsText(paymentAmount) + "</font>元（实付<font size=14 color =#008dfe>"+ WanAmountFormat.formatTwoDecimalsText(subtractAmount) +
					"</font>元）";
		}

		// The font tags in payAmount colour the amounts, so the string is rendered as HTML, not
		// shown as plain text.
		amountView.setText(Html.fromHtml(payAmount));

		// 虚拟支付使用账户余额
		if(productInfo.isPayVirtual()){
			payWayView.setText("使用账户余额支付");

		} else {
			String bankName = bankCard.getBankName();
			String accountNo = bankCard.getAccountNo();
			// Only the last four digits are shown: "6222020012345678" has length 16, so
			// substring(12, 16) gives "5678". An account number shorter than four characters makes
			// the start index negative and throws.
			int accountLength = accountNo.length();
			payWayView.setText("使用 " + bankName + "（尾号" + accountNo.substring(accountLength -4,accountLength) + "）支付");
		}


	}

	/**
	 * The extra keys must stay in step with initViewData.
	 */
	public static void start(Context context, BuyZeroInfoBean buyProductInfo, BankCardBean bankCard){
		Intent intent = new Intent(context, BuyZeroPasswordActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("buyProductInfoBean", buyProductInfo);
		bundle.putSerializable("bankCardBean", bankCard);
		intent.putExtras(bundle);
		context.startActivity(intent);
	}

	private void initViews(){
		backButton = (ImageView) findViewById(R.id.btnBack_top);
		titleView = (TextView) findViewById(R.id.zero_password_title);
		amountView = (TextView) findViewById(R.id.buy_zero_password_amount);
		passwordEdit = (EditText) findViewById(R.id.et_pwd);
		payWayView = (TextView) findViewById(R.id.zero_password_payway_text);
		confirmButton = (TextView) findViewById(R.id.btnNext);		
	}

	private void bindListeners(){
		backButton.setOnClickListener(new PasswordCancelClickListener(this));
		confirmButton.setOnClickListener(new PasswordConfirmClickListener(this));
	}


	/**
	 * Sends whatever the password field holds when it is called. showLoading runs first so the
	 * loading state covers both request paths.
	 */
	final void submitPayment(){		
		showLoading();
		if(productInfo.isPayVirtual()){

			String subProductCode = productInfo.getId();
			String paymentAmount = productInfo.getPaymentAmount();
			ArrayList<BuyRobotProductBean> productList = productInfo.getProdList();
			ArrayList<BuyGiftModelBean> giftModelList = productInfo.getGiftModelList();
			// The user ticket id sent to the server is taken from getBizTicketAmountRatio.
			String userTicketId = productInfo.getBizTicketAmountRatio();
			// Always "true" here, because this branch only runs when isPayVirtual is true.
			String payVirtual = String.valueOf(productInfo.isPayVirtual());

			// The mobile number from the session is passed as the request token.
			String requestToken = UserSession.getMobile(this);
			ServerRequests.createRobotOrder(this, subProductCode, paymentAmount, productList, giftModelList, userTicketId, payVirtual, password, requestToken, apiListener);

		} else{
			//定义一个变量保存实际支付金额
			String actualAmount = String.valueOf(Double.valueOf(productInfo.getPaymentAmount()) - Double.valueOf(productInfo.getVoucherValue()));
			String bankcard = bankCard.getBankCode();
			String bankaccountNo = bankCard.getAccountNo();
			String bankCardPhoneNo = bankCard.getBankCardPhoneNo();

			String buyOrderNo = productInfo.getOrderNo();
			// This card path sends the amount after the voucher, worked out the same way as
			// subtractAmount in initViewData, plus the bank code, account number, card phone
			// number and order number.
			ServerRequests.createVirtualAccountTask(this, actualAmount, bankcard, bankaccountNo, bankCardPhoneNo, password, buyOrderNo, apiListener);
		}
	}

	/**
	 * Only the back key is kept from the base class. Every other key still goes through
	 * super.onKeyDown.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {if (keyCode == KeyEvent.KEYCODE_BACK) {
		// 返回键不交给父类处理
		return false;
	} else {
		return super.onKeyDown(keyCode, event);
	}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}





}
