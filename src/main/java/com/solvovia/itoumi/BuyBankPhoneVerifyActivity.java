/*
 * Collects a mobile number and sends the order-creation request for a product bought with a chosen
 * bank card. start bundles the password, a BuyProductInfo and a BankCard, and onCreate reads them
 * back through readExtras after the widgets and listeners are set. requestCreateTask builds one
 * request from stored user info, the product fields, the card's bank code and account number, and
 * the typed number. orderPresenter and handler take the response. isPhoneEmpty and isPhoneValid
 * check the typed number separately and send nothing.
 */
package com.solvovia.itoumi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvovia.itoumi.bean.BankCard;
import com.solvovia.itoumi.bean.BuyProductInfo;
import com.solvovia.itoumi.bean.OrderRequestData;
import com.solvovia.itoumi.bean.ResponseData;
import com.solvovia.itoumi.net.ApiUrls;
import com.solvovia.itoumi.net.HttpTask;
import com.solvovia.itoumi.net.RequestParams;
import com.solvovia.itoumi.presenter.BuyDailyPresenter;
import com.solvovia.itoumi.util.PhoneUtils;
import com.solvovia.itoumi.util.UserInfoUtils;
import com.solvovia.itoumi.util.page.PageTracker;
import com.solvovia.itoumi.util.session.SessionTracker;

/**
 * "手机验证"（交易密码购买后）;<br>
 */

public class BuyBankPhoneVerifyActivity extends BaseActivity {

	LinearLayout container;
	private ImageView backButton;
	EditText phoneInput;
	private TextView confirmButton;
	/**
	 * These three fields start null and are set by readExtras in onCreate. requestCreateTask reads
	 * productInfo and bankCard, so it must not run before that.
	 */
	String password = null;
	// Buy bundle param.
	BuyProductInfo productInfo = null;
	BankCard bankCard = null;

	OrderRequestData orderRequestData = new OrderRequestData();
	ResponseData listData = new ResponseData();
	/**
	 * orderRequestData and listData are handed to the presenter at construction.
	 */
	private BuyDailyPresenter orderPresenter = new BuyDailyPresenter(orderRequestData, listData);
	/** Receives the results of the request thread on the main thread. */
	private Handler handler = new PhoneVerifyHandler(this);

	/**
	 * Launch the Activity to verify the phone number of the order.
	 * 
	 * @param context Your context.
	 * @param password password.
	 * @param productInfo Bundle param.
	 * @param bankCard Bundle param.
	 * */
	public static void start(Context context, String password, BuyProductInfo productInfo,
			BankCard bankCard) {
		// Fill parameters to start next Activity
		Intent i = new Intent(context, BuyBankPhoneVerifyActivity.class);
		// Received by Bundle.
		Bundle bundle = new Bundle();
		// These keys must match the ones readExtras reads.
		bundle.putString("password", password);
		bundle.putSerializable("buyProductInfoBean", productInfo);
		bundle.putSerializable("bankCardBean", bankCard);

		i.putExtras(bundle);

		/** Start next Activity. */
		context.startActivity(i);
	}

	/**
	 * Find the widgets.
	 * */
	private void initViews() {
		container = (LinearLayout) findViewById(R.id.linearLayout_networklibrery_fail_layout);
		backButton = (ImageView) findViewById(2131165223);
		phoneInput = (EditText) findViewById(R.id.textview_enter);
		confirmButton = (TextView) findViewById(2131165225);
	}

	/**
	 * Setup clicking event and so on.
	 */
	private void initListeners() {
		container.setOnClickListener(new PhoneVerifyContainerClickListener(this));

		backButton.setOnClickListener(new PhoneVerifyBackClickListener(this));

		confirmButton.setOnClickListener(new PhoneVerifyConfirmClickListener(this));

	}

	/**
	 * Read the params passed by the previous page.
	 */
	private void readExtras() {
		// The keys match the ones start writes. A missing extra leaves its field null.
		password = intent.getStringExtra("password");
		productInfo = (BuyProductInfo) intent.getSerializableExtra("buyProductInfoBean");
		bankCard = (BankCard) intent.getSerializableExtra("bankCardBean");

	}

	/**
	 * Send the request that creates the order.
	 */
	final void requestCreateTask() {
		container.setVisibility(View.VISIBLE);
		// Request data
		String userId = UserInfoUtils.getUserId(this);
		String realName = UserInfoUtils.getRealName(this);
		String cardNo = UserInfoUtils.getCardNo(this);
		String userName = UserInfoUtils.getUserName(this);
		// The password passed in through start is sent as pwd; nothing typed on this page is used
		// for it.
		String pwd = password;
		String ext1 = productInfo.getExt1();
		String productName = productInfo.getProductName();
		String productDesc = productInfo.getProductDesc();
		String taskAmount = productInfo.getTaskAmount();
		String payBankCode = bankCard.getBankCode();
		String payAccountNo = bankCard.getAccountNo();
		// The typed number is trimmed before sending. This method does not check it; only
		// isPhoneEmpty and isPhoneValid do.
		String mobile = phoneInput.getText().toString().trim();
		String prodType = productInfo.getProdType();

		String serverURL = ApiUrls.getCreateTaskUrl();
		RequestParams params = new RequestParams(this);
		params.putBaseParam("faceCode", "shopping.createtaskITM");
		// source, saleTerminal, cardKind and productNum are sent as fixed literal strings, the
		// same on every order from this page.
		params.putParam("source", "1");
		params.putParam("saleTerminal", "2");
		params.putParam("userId", userId);
		params.putParam("realName", realName);
		params.putParam("cardKind", "1");
		params.putParam("cardNo", cardNo);
		params.putParam("pwd", pwd);
		params.putParam("ext1", ext1);
		params.putParam("productName", productName);
		params.putParam("productNum", "1");
		params.putParam("productDesc", productDesc);
		params.putParam("taskAmount", taskAmount);
		params.putParam("payBankCode", payBankCode);
		params.putParam("payAccountNo", payAccountNo);
		params.putParam("mobile", mobile);
		params.putParam("userName", userName);
		params.putParam("prodType", prodType);
		HttpTask orderTask = new HttpTask(serverURL, params.build(), orderPresenter, handler);
		orderTask.start();

	}

	/**
	 * Judge whether the EditText value is empty.
	 */
	final boolean isPhoneEmpty() {
		// Trimming first means a number made only of spaces counts as empty.
		String phone = phoneInput.getText().toString().trim();
		if (phone == null || phone.length() == 0) {
			return true;
		}
		return false;
	}

	/**
	 * @return valid or not.
	 */
	final boolean isPhoneValid() {
		String phone = phoneInput.getText().toString().trim();
		// Only the trimmed text is checked, and PhoneUtils.isMobileNumber decides whether its
		// format is accepted.
		if (PhoneUtils.isMobileNumber(phone)) {
			return true;
		}
		return false;
	}

	@Override
	protected void initData() {
		// Resuming only notifies the trackers. The extras are read once, in onCreate.
		PageTracker.onResume(this);
		SessionTracker.onResume(this);
	}

	/**
	 * When created.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// super.onCreate sets intent, which readExtras needs, so this call must stay first.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.buy_bank_phone_verify_layout);
		initViews();
		initListeners();
		readExtras();
	}

	@Override
	protected void onPause() {
		// Analyze service.
		super.onPause();
		PageTracker.onPause(this);
		SessionTracker.onPause(this);
	}

}
