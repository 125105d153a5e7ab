/*
 * Fills the purchase summary from the start() extras and hands the purchase on to the next step.
 * onCreate binds views, then listeners, then bindIntentData, which needs the views and sets the
 * title, an HTML amount line and the payment source. createTask(1) posts the task request on an
 * HttpRequestThread. Its parser is built over the same paymentOrder and error objects this class
 * reads, and taskHandler receives the result. onNextClicked then opens BuyZeroFinishActivity for
 * balance payment or BuyNopayZeroSmsActivity for a card, and closes this screen in both cases.
 */
package com.solvovia.itoumi.module.buy.ui.activity.zero;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvovia.itoumi.bean_v2.BankCardBean;
import com.solvovia.itoumi.bean_v2.BuyZeroInfoBean;
import com.solvovia.itoumi.bean_v2.ErrorBean;
import com.solvovia.itoumi.bean_v2.PaymentOrderBean;
import com.solvovia.itoumi.ApiUrls;
import com.solvovia.itoumi.R;
import com.solvovia.itoumi.http.HttpRequestThread;
import com.solvovia.itoumi.http.RequestBuilder;
import com.solvovia.itoumi.request.PaymentOrderParser;
import com.solvovia.itoumi.tools.UserSession;
import com.solvovia.itoumi.tools.WanAmountFormat;
import com.solvovia.itoumi.ui.base.BaseActivity;

/**
 * Purchase confirmation screen. It shows the total, the paid part, any voucher and the payment
 * source, and needs the "buyProductInfoBean" and "bankCardBean" extras that start() puts in.
 */
public class BuyNopayZeroPasswordActivity extends BaseActivity {

	private ImageView backButton;
	private TextView titleText;
	private TextView amountText;
	EditText passwordEdit;
	private TextView accountText;
	private TextView nextButton;

	/**
	 * createTask sends this field as pwd. onNextClicked instead reads passwordEdit into a local
	 * variable of the same name.
	 */
	String password;

	/**
	 * Both stay null until bindIntentData runs, so every method that reads them needs onCreate to
	 * have finished first.
	 */
	BuyZeroInfoBean productInfo = null;
	BankCardBean bankCard = null;

	private PaymentOrderBean paymentOrder = new PaymentOrderBean();
	ErrorBean error = new ErrorBean();
	/**
	 * Field initializers run top to bottom, so this parser receives the two beans declared above;
	 * placing it above them would pass null. The same paymentOrder object is later read and passed
	 * on in onNextClicked.
	 */
	private PaymentOrderParser paymentOrderRequest = new PaymentOrderParser(paymentOrder, error);

	/**
	 * Passed to the HttpRequestThread in createTask as the target for that request's outcome.
	 */
	private Handler taskHandler = new NopayZeroPasswordHandler(this);

	private void bindIntentData() {
		// A missing extra yields null and the title line below then throws; an extra of another
		// type fails the cast.
		productInfo = (BuyZeroInfoBean) intent.getSerializableExtra("buyProductInfoBean");
		bankCard = (BankCardBean) intent.getSerializableExtra("bankCardBean");

		titleText.setText("购买 "+productInfo.getSubProductName());

		// amountText
		String paymentAmount = productInfo.getPaymentAmount();
		String voucherValue = productInfo.getVoucherValue();
		// Double.valueOf throws on null or non-numeric text, so both amounts must be numeric
		// strings. For example, payment "100" and voucher "20" give 120.0, which String.valueOf
		// turns into "120.0".
		double doublePaymentAmount = Double.valueOf(paymentAmount);
		double doubleVoucherValue = Double.valueOf(voucherValue);
		String totalPurchaseAmount = String.valueOf(doublePaymentAmount + doubleVoucherValue);
		String moneyText;
		// Any non-zero voucher, including one below 1 (e.g. 0.5), is shown with the voucher text,
		// since it is included in the total.
		if (doubleVoucherValue != 0){
			moneyText = "<font size=14 color =#ff8800>" + WanAmountFormat.formatTwoDecimalsText(totalPurchaseAmount)
				    		+ "</font>元（实付<font size=14 color =#ff8800>" + WanAmountFormat.formatTwoDecimalsText(paymentAmount)
				    		+ "</font>元，代金券抵付 <font size=14 color =#ff8800>" + WanAmountFormat.formatTwoDecimalsText(voucherValue) + "</font> 元）";
		 }else{
			 // With a zero voucher the total has the same value as the paid amount, so both orange
			 // numbers show one value.
			 moneyText = "<font size=14 color =#ff8800>" + WanAmountFormat.formatTwoDecimalsText(totalPurchaseAmount)
		    		+ "</font>元（实付<font size=14 color =#ff8800>" + WanAmountFormat.formatTwoDecimalsText(paymentAmount)
		    		+ "</font>元）";
		 }

		// Html.fromHtml turns the font tags into styled text.
		amountText.setText(Html.fromHtml(moneyText));

		// accountText
		if (productInfo.isPayVirtual()) {
			// For balance payment the bank card is not read here.
			accountText.setText("使用账户余额支付");
		}else {
			// bankCard
			String bankName = bankCard.getBankName();
			String accountNo = bankCard.getAccountNo();
			final int length = accountNo.length();
			// Takes the last four characters, so "12345678" shows "5678". accountNo needs at least
			// four characters, or substring throws StringIndexOutOfBoundsException.
			String additional = accountNo.substring(length-4, length);
			accountText.setText("使用 "+bankName+"（尾号" + additional + "）支付");
		}
	}

	/**
	 * Only step 1 sends a request; any other step still calls showLoading and sends nothing. The
	 * body mixes session identity, the password field, product order data and card details, and
	 * flag is "true" or "false" from isPayVirtual.
	 */
	final void createTask(int step) {
		showLoading();

		switch (step) {
		case 1:
			String url = ApiUrls.getCreateTaskItmUrl();
			RequestBuilder requestBuilder = new RequestBuilder(this);
			requestBuilder.putHeader("faceCode", "shopping.createtaskITM");
			requestBuilder.putHeader("interVersion", "1.0.2");

			requestBuilder.putBodyString("source", "1");
			requestBuilder.putBodyString("saleTerminal", "2");
			requestBuilder.putBodyString("userId", UserSession.getUserId(BuyNopayZeroPasswordActivity.this));
			requestBuilder.putBodyString("realName", UserSession.getRealName(BuyNopayZeroPasswordActivity.this));
			requestBuilder.putBodyString("cardKind", "1");
			requestBuilder.putBodyString("cardNo", UserSession.getDocumentNo(BuyNopayZeroPasswordActivity.this));

			requestBuilder.putBodyString("pwd", password);
			requestBuilder.putBodyString("ext1", productInfo.getBizOrderNo());
			requestBuilder.putBodyString("productName", productInfo.getSubProductName());
			requestBuilder.putBodyString("productNum", "1");
			requestBuilder.putBodyString("productDesc", productInfo.getDescriptionName());
			// Only the paid amount is sent, without the voucher value that bindIntentData adds to
			// the total.
			requestBuilder.putBodyString("taskAmount", productInfo.getPaymentAmount());
			requestBuilder.putBodyString("payBankCode", bankCard.getBankCode());
			requestBuilder.putBodyString("payAccountNo", bankCard.getAccountNo());
			requestBuilder.putBodyString("mobile", bankCard.getBankCardPhoneNo());
			requestBuilder.putBodyString("userName", UserSession.getMobile(BuyNopayZeroPasswordActivity.this));
			requestBuilder.putBodyString("prodType",productInfo.getProdType());
			requestBuilder.putBodyString("flag",String.valueOf(productInfo.isPayVirtual()));

			HttpRequestThread requestThread = new HttpRequestThread(url, requestBuilder.toJson(), paymentOrderRequest, taskHandler);
			requestThread.start();
			break;
		}

	}

	@Override
	protected void initData() {
	}

	/**
	 * These keys must match the ones bindIntentData reads.
	 */
	public static void start(Context context, BuyZeroInfoBean productInfo, BankCardBean bankCard) {
		Intent intent = new Intent(context, BuyNopayZeroPasswordActivity.class);

		Bundle bundle = new Bundle();
		bundle.putSerializable("buyProductInfoBean", productInfo);
		bundle.putSerializable("bankCardBean", bankCard);

		intent.putExtras(bundle);
		context.startActivity(intent);
	}

	/**
	 * The ids do not follow the roles: subTextView is the password input and bottomtextView the
	 * payment source line.
	 */
	private void initViews() {
		backButton = (ImageView) findViewById(R.id.activity_back_button);
		titleText = (TextView) findViewById(R.id.activity_main_title_textView);

		amountText = (TextView) findViewById(R.id.mainTextView);
		passwordEdit = (EditText) findViewById(R.id.subTextView);
		accountText = (TextView) findViewById(R.id.bottomtextView);
		nextButton = (TextView) findViewById(R.id.confirm_btn);
	}

	private void initListeners() {
		backButton.setOnClickListener(new BuyNopayZeroPasswordCloseListener(this));
		nextButton.setOnClickListener(new NoPayPasswordConfirmClickListener(this));
	}

	/**
	 * Balance payment stores paymentOrder.getAfterFreeAmount() in the session under "totalmoney".
	 * Card payment copies bizOrderNo into paymentOrder and passes it on with the typed password.
	 * finish() runs in both branches, so this screen leaves the back stack.
	 */
	final void onNextClicked() {
		if (productInfo.isPayVirtual()){
			BuyZeroFinishActivity.start(BuyNopayZeroPasswordActivity.this, productInfo);
			UserSession.updateTotalMoney(this, "totalmoney", paymentOrder.getAfterFreeAmount());
		}else {
			paymentOrder.setBizOrderNo(productInfo.getBizOrderNo());
			// Read at click time from the input, shadowing the field.
			String password = passwordEdit.getText().toString();
			BuyNopayZeroSmsActivity.start(BuyNopayZeroPasswordActivity.this, productInfo, bankCard, paymentOrder,password);
		}
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_nopay_password);
		setTitleBarVisible(false);
		// Views must be found before listeners are attached and before bindIntentData writes to
		// them.
		initViews();
		initListeners();
		bindIntentData();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning false without calling super skips Activity's default back handling, which
		// begins in super.onKeyDown, so the hardware back key does not close this screen.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

}
