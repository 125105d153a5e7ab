/*
 * Screen that confirms a zero-price purchase with an SMS code sent for an existing payment order.
 * launch puts the product info, bank card, payment order and password into the intent. onCreate
 * finds the views, attaches the ZeroSms listener classes, reads those extras, starts the resend
 * countdown and fills in the order summary. submitPayment sends the order with the typed code and
 * reports back through payApiListener. sendSms and login run on HttpRequestThread and deliver
 * parsed results to their handlers. Those handler and listener classes reach this screen through
 * its package-private fields.
 */
package com.solvovia.itoumi.module.buy.ui.activity.zero;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.dravirex.net.smartapi.SmartApiListener;
import cn.dranevex.itoumi.bean.EventStatus;

import com.solvovia.itoumi.ApiUrls;
import com.solvovia.itoumi.R;
import com.solvovia.itoumi.api.ServerRequests;
import com.solvovia.itoumi.bean_v2.BankCardBean;
import com.solvovia.itoumi.bean_v2.BuyZeroInfoBean;
import com.solvovia.itoumi.bean_v2.CreatePaymentOrderITMBean;
import com.solvovia.itoumi.bean_v2.ErrorBean;
import com.solvovia.itoumi.bean_v2.PaymentOrderBean;
import com.solvovia.itoumi.bean_v2.UserBean;
import com.solvovia.itoumi.http.HttpRequestThread;
import com.solvovia.itoumi.http.RequestBuilder;
import com.solvovia.itoumi.request.CreatePaymentOrderParser;
import com.solvovia.itoumi.request.PaymentOrderParser;
import com.solvovia.itoumi.request.UserInfoParser;
import com.solvovia.itoumi.tools.DeviceInfo;
import com.solvovia.itoumi.tools.MoneyFormat;
import com.solvovia.itoumi.tools.UserSession;
import com.solvovia.itoumi.tools.analytics.AnalyticsTracker;
import com.solvovia.itoumi.ui.base.BaseActivity;

import java.util.Timer;

/**
 * 0元购买短信验证码
 */
public class BuyZeroSmsActivity extends BaseActivity {

    /**
     * Not closed with the back key: onKeyDown keeps this icon as the way out.
     */
    private ImageView closeImage;

    /**
     * 显示订单信息
     */
    private TextView bankInfoText;
    private TextView productText;
    private TextView amountText;
    private TextView smsHintText;

    /**
     * 短信验证码
     */
    EditText smsCodeInput;
    TextView sendCodeButton;
    TextView submitButton;

    /**
     * Both stay null until readIntentExtras runs; reportStatus, showOrderInfo, sendSms and
     * submitPayment dereference them.
     */
    BuyZeroInfoBean productInfo = null;
    PaymentOrderBean paymentOrder = null;
    private BankCardBean bankCard = null;
    /**
     * Kept from the "password" extra and sent as the login password by login().
     */
    private String paymentPassword;

    /**
     * startCountdown sets the counter to 60 and stores a new Timer here; onDestroy cancels the
     * timer held at that moment.
     */
    int countdown;
    Timer countdownTimer;

    /**
     * 重发验证短信
     */
    PaymentOrderBean newPaymentOrder = new PaymentOrderBean();
    ErrorBean newPaymentError = new ErrorBean();
    /**
     * sendSms hands this parser to HttpRequestThread; it fills newPaymentOrder or newPaymentError
     * for smsRequestHandler.
     */
    private PaymentOrderParser paymentOrderRequest = new PaymentOrderParser(newPaymentOrder, newPaymentError);

    /**
     * 创建支付单
     */
    private CreatePaymentOrderITMBean createOrderItem = new CreatePaymentOrderITMBean();
    ErrorBean createOrderError = new ErrorBean();
    private CreatePaymentOrderParser createOrderRequest = new CreatePaymentOrderParser(createOrderItem, createOrderError);

    /**
     * 登录
     */
    UserBean userInfo = new UserBean();
    ErrorBean userError = new ErrorBean();
    /**
     * login() hands this parser to HttpRequestThread; it fills userInfo or userError for
     * loginHandler.
     */
    private UserInfoParser userInfoRequest = new UserInfoParser(userInfo, userError);

    /**
     * 登录回调
     */
    private Handler loginHandler = new ZeroSmsFinishHandler(this);
    Handler timerHandler = new ZeroSmsCountdownHandler(this);

    /**
     * 购买回调
     */
    private SmartApiListener payApiListener = new ZeroSmsApiListener(this);
    /**
     * 短信发送回调
     */
    private Handler smsRequestHandler = new ZeroSmsResultHandler(this);

    /**
     * Keys must match those written by launch. startCountdown(false) starts the wait without
     * calling sendSms, matching the hint that a code has already been sent.
     */
    private void readIntentExtras() {
        Intent intent = getIntent();
        this.productInfo = (BuyZeroInfoBean) intent.getSerializableExtra("buyProductInfoBean");
        this.bankCard = (BankCardBean) intent.getSerializableExtra("bankCardBean");
        this.paymentOrder = (PaymentOrderBean) intent.getSerializableExtra("paymentOrderBean");
        this.paymentPassword = intent.getStringExtra("password");

        startCountdown(false);
    }

    /**
     * The Bundle keys here are the ones readIntentExtras reads back.
     */
    public static void launch(Context context, BuyZeroInfoBean productInfo, BankCardBean card, PaymentOrderBean paymentOrder, String password) {
        Intent intent = new Intent(context, BuyZeroSmsActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("password", password);
        bundle.putSerializable("buyProductInfoBean", productInfo);
        bundle.putSerializable("bankCardBean", card);
        bundle.putSerializable("paymentOrderBean", paymentOrder);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Cash is payment minus voucher as a double string. For example, "100" and "20" give "80.0",
     * reported with the full amount "100".
     */
    void reportStatus(EventStatus status) {
        String productType = productInfo.getSubProductName();
        String amount = productInfo.getPaymentAmount();
        String voucherValue = productInfo.getVoucherValue();

        String orderNo = paymentOrder.getTaskBizNo();
        double paymentAmount = Double.valueOf(amount);
        double voucherAmount = Double.valueOf(voucherValue);

        String cashAmount = String.valueOf(paymentAmount - voucherAmount);

        AnalyticsTracker.trackPay(this, status, productType, orderNo, cashAmount, amount);
    }

    /**
     * Requires findViews to have run, because it disables sendCodeButton. A true argument also
     * sends a new SMS before the timer starts.
     */
    void startCountdown(boolean showHint) {
        countdown = 60;
        sendCodeButton.setEnabled(false);
        sendCodeButton.setTextColor(Color.parseColor("#bec3cc"));
        if (showHint) {
            sendSms();
        }

        countdownTimer = new Timer();
        // ZeroSmsCountdownTask runs at once and then every 1000 ms.
        countdownTimer.schedule(new ZeroSmsCountdownTask(this), 0, 1000);
    }

    private void showOrderInfo() {
        String bankNameText = bankCard.getBankName();
        String bankAccountNo = bankCard.getAccountNo();
        // Shows the last four characters of the account number; the phone number below is cut the
        // same way.
        String tail = bankAccountNo.substring(bankAccountNo.length() - 4, bankAccountNo.length());
        bankInfoText.setText("使用" + bankNameText + "（尾号" + tail + "）购买");
        productText.setText(productInfo.getSubProductName() + "，实付");

        String paymentAmount = productInfo.getPaymentAmount();
        String voucherAmount = productInfo.getVoucherValue();
        double payAmount = Double.valueOf(paymentAmount);
        double voucherValue = Double.valueOf(voucherAmount);
        // Example: payment "1000" and voucher "20" give 980.0, which MoneyFormat formats inside
        // the HTML font tag.
        double amount = payAmount - voucherValue;
        String displayAmount = "<font size=14 color =#008dfe>" + MoneyFormat.formatMoneyText(String.valueOf(amount)) + "</font>元";
        amountText.setText(Html.fromHtml(displayAmount));

        String phoneNo = bankCard.getBankCardPhoneNo();
        String tailPhoneNo = phoneNo.substring(phoneNo.length() - 4, phoneNo.length());
        smsHintText.setText("短信验证码已发送至尾号为 " + tailPhoneNo + " 的手机");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_zero_sms);
        // The base has no swipe-back; the title bar is hidden as on the other buy screens, and
        // onKeyDown blocks the back key.
        setTitleBarVisible(false);

        // The order matters: readIntentExtras calls startCountdown, which needs sendCodeButton
        // from findViews, and showOrderInfo needs the extras.
        findViews();
        setListeners();
        readIntentExtras();
        showOrderInfo();
    }

    private void findViews() {
        closeImage = (ImageView) findViewById(R.id.iv_close);
        bankInfoText = (TextView) findViewById(R.id.tv_bank_info);
        productText = (TextView) findViewById(R.id.tv_product_info);
        amountText = (TextView) findViewById(R.id.tv_payment_amount);
        smsCodeInput = (EditText) findViewById(R.id.et_sms_code);
        sendCodeButton = (TextView) findViewById(R.id.tv_send_code);
        smsHintText = (TextView) findViewById(R.id.tv_sms_hint);
        // The submit button is bound to the R.id.tv_login view.
        submitButton = (TextView) findViewById(R.id.tv_login);
    }

    private void setListeners() {
        closeImage.setOnClickListener(new ZeroSmsCloseListener(this));
        sendCodeButton.setOnClickListener(new ZeroSmsResendListener(this));
        smsCodeInput.addTextChangedListener(new ZeroSmsCodeWatcher(this));
        submitButton.setOnClickListener(new ZeroSmsSubmitListener(this));
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops ZeroSmsCountdownTask from running after the screen is gone.
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
    }

    /**
     * Sends the order's taskBizNo and taskCode under the faceCode header on a new thread.
     */
    private void sendSms() {
        String orderNo = paymentOrder.getTaskBizNo();
        String taskCode = paymentOrder.getTaskCode();
        String requestUrl = ApiUrls.getSendFastPaySmsUrl();
        RequestBuilder request = new RequestBuilder(this);
        request.putHeader("faceCode", "shopping.sendFastPaySMS");
        request.putHeader("interVersion", "1.0.4");
        request.putBodyString("taskBizNo", orderNo);
        request.putBodyString("taskCode", taskCode);
        HttpRequestThread thread = new HttpRequestThread(requestUrl, request.toJson(),
                paymentOrderRequest, smsRequestHandler);
        thread.start();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return keyCode == KeyEvent.KEYCODE_BACK ? false : super.onKeyDown(keyCode, event);
    }

    @Override
    protected void initData() {
    }

    /**
     * showLoading comes first; submitPayment sends the order with the device details, product list
     * and gift list. payApiListener gets the result.
     */
    final void submitPayment() {

        showLoading();
        String tokenCd = paymentOrder.getTokenCd();
        String userId = UserSession.getUserId(this);
        String smsFlag = paymentOrder.getSmsFlag();
        String smsCode = smsCodeInput.getText().toString().trim();
        String taskBizNo = paymentOrder.getTaskBizNo();
        String taskCode = paymentOrder.getTaskCode();
        String paymentOrderNo = paymentOrder.getPaymentOrderNo();
        String bizOrderNo = paymentOrder.getBizOrderNo();
        productInfo.getProdType();
        String amount = productInfo.getPaymentAmount();
        String voucherValue = productInfo.getVoucherValue();

        // Same cash computation as reportStatus: payment minus voucher as a double string.
        String cashAmount = String.valueOf(Double.valueOf(amount) - Double.valueOf(voucherValue));

        ServerRequests.createRobotPaymentOrder(this, taskBizNo, taskCode, smsFlag,
                tokenCd, smsCode, paymentOrderNo, bizOrderNo, cashAmount, this.getString(R.string.app_user_agent),
                DeviceInfo.getAppVersion(this), DeviceInfo.getLocalIpAddress(), userId,
                DeviceInfo.getAndroidId(this), productInfo.getProdList(), productInfo.getGiftModelList(),
                this.payApiListener);
    }

    /**
     * Logs in with the mobile number from UserSession and the stored payment password;
     * loginHandler gets the parsed result.
     */
    final void login() {
        String loginUrl = ApiUrls.getLoginUrl();
        RequestBuilder loginRequest = new RequestBuilder(this);
        loginRequest.putHeader("faceCode", "user.login");
        loginRequest.putBodyString("userName", UserSession.getMobile(this));
        loginRequest.putBodyString("password", this.paymentPassword);
        HttpRequestThread thread = new HttpRequestThread(loginUrl, loginRequest.toJson(), userInfoRequest, loginHandler);
        thread.start();
    }
}
