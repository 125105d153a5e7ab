/*
 * Collects a phone number and submits a payment with it, for either a zero product or a daily
 * product passed in the intent. The start overloads write the password, the product info and the
 * bank card as extras, and onCreate reads them back after binding the views and click listeners.
 * submit builds the request from the session user, the card and the typed phone. The zero path
 * goes through ServerRequests with the API listener; the daily path posts a JSON body on an
 * HttpRequestThread together with the payment parser and the handler.
 */
package com.solvovia.itoumi.module.buy.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.dravirex.net.smartapi.SmartApiListener;

import com.solvovia.itoumi.ApiUrls;
import com.solvovia.itoumi.R;
import com.solvovia.itoumi.api.ServerRequests;
import com.solvovia.itoumi.bean_v2.BankCardBean;
import com.solvovia.itoumi.bean_v2.BuyDailyInfoBean;
import com.solvovia.itoumi.bean_v2.BuyZeroInfoBean;
import com.solvovia.itoumi.bean_v2.ErrorBean;
import com.solvovia.itoumi.bean_v2.PaymentOrderBean;
import com.solvovia.itoumi.http.HttpRequestThread;
import com.solvovia.itoumi.http.RequestBuilder;
import com.solvovia.itoumi.request.PaymentOrderParser;
import com.solvovia.itoumi.tools.FormatUtils;
import com.solvovia.itoumi.tools.UserSession;
import com.solvovia.itoumi.ui.base.BaseActivity;

public class BuyChangeBankPhoneActivity extends BaseActivity {

    private ImageView backButton;
    EditText phoneInput;
    private TextView nextButton;

    /**
     * Filled in readIntent; each start overload writes only one of zeroInfo and dailyInfo, so the
     * other reads back as null.
     */
    String password = null;
    BuyZeroInfoBean zeroInfo = null;
    BuyDailyInfoBean dailyInfo = null;
    BankCardBean bankCard = null;
    /**
     * Package-private result holders, created once per activity and handed to the parser below, so
     * repeated submits reuse them.
     */
    PaymentOrderBean paymentOrder = new PaymentOrderBean();
    ErrorBean errorBean = new ErrorBean();

    /**
     * Field initializers run in textual order, so paymentOrder and errorBean must be declared
     * above this line or the parser would get nulls.
     */
    private PaymentOrderParser paymentTask = new PaymentOrderParser(paymentOrder, errorBean);

    /**
     * Both receive this activity, which lets them reach its package-private fields.
     */
    private Handler handler = new BankPhoneResultHandler(this);
    private SmartApiListener apiListener = new BankPhoneApiListener(this);

    /**
     * Daily-product entry point; the zero-product key is left unset.
     */
    public static void start(Context context, String password, BuyDailyInfoBean buyDailyInfoBean, BankCardBean bankCardBean) {
        Intent intent = new Intent(context, BuyChangeBankPhoneActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("password", password);
        bundle.putSerializable("buyDailyInfoBean", buyDailyInfoBean);
        bundle.putSerializable("bankCardBean", bankCardBean);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Zero-product entry point; its info goes under "buyProductInfoBean", the key that readIntent
     * reads into zeroInfo.
     */
    public static void start(Context context, String password, BuyZeroInfoBean buyProductInfoBean, BankCardBean bankCardBean) {
        Intent intent = new Intent(context, BuyChangeBankPhoneActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("password", password);
        bundle.putSerializable("buyProductInfoBean", buyProductInfoBean);
        bundle.putSerializable("bankCardBean", bankCardBean);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    private void initViews() {
        backButton = (ImageView) findViewById(R.id.buy_bankphone_back);
        phoneInput = (EditText) findViewById(R.id.buy_bankphone_phone);
        nextButton = (TextView) findViewById(R.id.buy_bankphone_next);
    }

    /**
     * Must run after initViews, because the buttons are null until then.
     */
    private void bindListeners() {
        backButton.setOnClickListener(new BackClickListener(this));
        nextButton.setOnClickListener(new ConfirmPhoneClickListener(this));
    }

    /**
     * Reads the extras written by start; a key that the chosen overload did not write yields null.
     */
    private void readIntent() {
        zeroInfo = (BuyZeroInfoBean) intent.getSerializableExtra("buyProductInfoBean");

        dailyInfo = (BuyDailyInfoBean) intent.getSerializableExtra("buyDailyInfoBean");
        password = intent.getStringExtra("password");
        bankCard = (BankCardBean) intent.getSerializableExtra("bankCardBean");
    }

    /**
     * Zero info wins when both are set; when neither is set, no request is sent and no loading
     * indicator is shown.
     */
    final void submit() {
        String userId = UserSession.getUserId(this);
        String realName = UserSession.getRealName(this);
        String idCard = UserSession.getDocumentNo(this);
        String phone = UserSession.getMobile(this);
        String payPwd = password; // 支付密码
        String payBankCode = bankCard.getBankCode();
        String payAccountNo = bankCard.getAccountNo();
        String mobile = phoneInput.getText().toString().trim();

        if (zeroInfo != null) {
            showLoading();

            // The zero request takes its payment amount and order number from zeroInfo and reports
            // through apiListener.
            ServerRequests.createVirtualAccountTask(this, zeroInfo.getPaymentAmount(), payBankCode, payAccountNo, mobile, payPwd,
                    zeroInfo.getOrderNo(), apiListener);
        } else if (dailyInfo != null) {
            String orderId = dailyInfo.getOrderId();
            String bizName = dailyInfo.getProdName();
            String bizDesc = dailyInfo.getDescription();
            String taskAmount = dailyInfo.getProdAmount();
            String prodType = dailyInfo.getProdType();

            showLoading();

            // The daily body mixes fixed literals, the session user's identity, the pay password,
            // product details from dailyInfo and the card. The typed phone goes in "mobile", while
            // the session mobile goes in "userName".
            String url = ApiUrls.getCreateTaskItmUrl();
            RequestBuilder builder = new RequestBuilder(this);
            builder.putHeader("faceCode", "shopping.createtaskITM");
            builder.putHeader("interVersion", "1.0.2");
            builder.putBodyString("source", "1");
            builder.putBodyString("saleTerminal", "2");
            builder.putBodyString("userId", userId);
            builder.putBodyString("realName", realName);
            builder.putBodyString("cardKind", "1");
            builder.putBodyString("cardNo", idCard);
            builder.putBodyString("pwd", payPwd);
            builder.putBodyString("ext1", orderId);
            builder.putBodyString("productName", bizName);
            builder.putBodyString("productNum", "1");
            builder.putBodyString("productDesc", bizDesc);
            builder.putBodyString("taskAmount", taskAmount);
            builder.putBodyString("payBankCode", payBankCode);
            builder.putBodyString("payAccountNo", payAccountNo);
            builder.putBodyString("mobile", mobile);
            builder.putBodyString("userName", phone);
            builder.putBodyString("prodType", prodType);
            // Runs on its own thread so the network call stays off the main thread.
            new HttpRequestThread(url, builder.toJson(), paymentTask, handler).start();
        }
    }

    /**
     * The text is trimmed before the length check, so input of only spaces counts as empty.
     */
    final boolean isPhoneEmpty() {
        String mobile = phoneInput.getText().toString().trim();
        return mobile == null || mobile.length() == 0;
    }

    /**
     * Trims before FormatUtils.isValidPhone, so surrounding spaces do not affect the result.
     */
    final boolean isPhoneValid() {
        String mobile = phoneInput.getText().toString().trim();
        return FormatUtils.isValidPhone(mobile);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.buy_bankphone_layout);

        setTitleBarVisible(false);

        // Views first, then the listeners that need them, then the extras that submit uses later.
        initViews();
        bindListeners();
        readIntent();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
