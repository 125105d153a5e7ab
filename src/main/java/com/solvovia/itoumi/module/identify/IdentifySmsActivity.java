/*
 * Drives the SMS step of identity verification: it requests a code as soon as it opens, then
 * submits that code with the chosen bank card to bind it. startCountdown disables the resend link
 * and schedules a task every second on a Timer. Both requests run on their own HttpRequestThread,
 * and their parsers fill shared beans whose replies go to separate handlers. finishIdentify saves
 * the user details locally, opens the next screen chosen by launch source or product type, and
 * closes this one.
 */
package com.solvovia.itoumi.module.identify;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvovia.itoumi.ApiUrls;
import com.solvovia.itoumi.MainActivity;
import com.solvovia.itoumi.R;
import com.solvovia.itoumi.bean_v2.BankCardBean_V1;
import com.solvovia.itoumi.bean_v2.ErrorBean;
import com.solvovia.itoumi.bean_v2.ProductBean;
import com.solvovia.itoumi.bean_v2.ProductDailyBean;
import com.solvovia.itoumi.bean_v2.UserBean;
import com.solvovia.itoumi.bean_v2.VerifycodeBean;
import com.solvovia.itoumi.http.HttpRequestThread;
import com.solvovia.itoumi.http.RequestBuilder;
import com.solvovia.itoumi.module.buy.ui.activity.daily.BuyDailyActivity;
import com.solvovia.itoumi.module.buy.ui.activity.zero.BuyZeroActivity;
import com.solvovia.itoumi.module.center.CenterVirtualActivity;
import com.solvovia.itoumi.request.SubErrorParser;
import com.solvovia.itoumi.request.VerifyCodeParser;
import com.solvovia.itoumi.tools.UserSession;
import com.solvovia.itoumi.tools.talkingdata.TalkingDataHelper;
import com.solvovia.itoumi.ui.base.BaseActivity;

import java.util.Timer;

/**
 * [实名认证] 验证短信并绑定银行卡
 */
public class IdentifySmsActivity extends BaseActivity {

    private ProductBean productBean;
    private ProductDailyBean productDailyBean;
    private IdentifyParams selectedBank;
    /**
     * Stays "0" when neither product bean is passed, as with startWithWhere.
     */
    private String prodType = "0";

    /**
     * Set to 60 on each startCountdown call.
     */
    int countdownSeconds;
    /**
     * Replaced with a new Timer on each startCountdown call and cancelled in onDestroy.
     */
    Timer countdownTimer;
    /**
     * Launch source from the localWhere extra, 0 unless startWithWhere supplied it. In
     * finishIdentify, 0 routes by product type, 201 opens the virtual center, and any other value
     * opens the main screen.
     */
    private int sourceWhere;

    TextView sendCodeView;
    EditText codeInput;
    TextView submitView;

    private TextView phoneHintView;
    private ImageView backButton;

    /**
     * The code-request parser fills these two objects, so they hold the latest outcome and are
     * reused across resends.
     */
    ErrorBean verifyError = new ErrorBean();
    VerifycodeBean verifyCodeBean = new VerifycodeBean();
    private VerifyCodeParser verifyCodeRequest = new VerifyCodeParser(verifyCodeBean, verifyError);

    ErrorBean bindError = new ErrorBean();
    /**
     * No result bean is given for the bind request, so bindError is its only output object.
     */
    private SubErrorParser bankBindRequest = new SubErrorParser(null, bindError);

    Handler codeHandler = new IdentifySmsCountdownHandler(this);
    /**
     * Code-request replies go here and bind replies go to bindHandler; each is handed to its
     * HttpRequestThread in runStep.
     */
    private Handler verifyCodeHandler = new IdentifySmsSendHandler(this);
    private Handler bindHandler = new IdentifySmsBindHandler(this);

    /**
     * Only launcher that sets localWhere; no product is passed, so prodType stays "0".
     */
    public static void startWithWhere(Context from, IdentifyParams identifyParams, int where) {
        Intent intent = new Intent(from, IdentifySmsActivity.class);
        intent.putExtra("localWhere", where);
        Bundle extras = new Bundle();
        extras.putSerializable("selectBank", identifyParams);
        intent.putExtras(extras);

        from.startActivity(intent);
    }

    /**
     * No localWhere extra is set, so sourceWhere is 0 and finishIdentify routes by this product's
     * type.
     */
    public static void startWithProduct(Context from, IdentifyParams identifyParams, ProductBean productBean) {
        Intent intent = new Intent(from, IdentifySmsActivity.class);
        Bundle extras = new Bundle();
        extras.putSerializable("selectBank", identifyParams);
        extras.putSerializable("productBean", productBean);
        intent.putExtras(extras);
        from.startActivity(intent);
    }

    /**
     * Like startWithProduct, but routing uses the daily product's type, with "3" or "5" opening
     * the daily buy screen.
     */
    public static void startWithDaily(Context from, IdentifyParams identifyParams, ProductDailyBean productDailyBean) {
        Intent intent = new Intent(from, IdentifySmsActivity.class);
        Bundle extras = new Bundle();
        extras.putSerializable("selectBank", identifyParams);
        extras.putSerializable("productDailyBean", productDailyBean);
        intent.putExtras(extras);
        from.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fake_register_2);
        setTitleBarVisible(false);
        // Views must be bound before listeners and before readIntent, because readIntent starts
        // the countdown that disables sendCodeView and sends the first code request.
        bindViews();
        bindListeners();
        readIntent();
    }

    private void bindViews() {
        backButton = (ImageView) findViewById(R.id.btn_back);
        phoneHintView = (TextView) findViewById(R.id.register_phone_hint);
        sendCodeView = (TextView) findViewById(R.id.register_request_captcha);
        codeInput = (EditText) findViewById(R.id.register_captcha_input);
        submitView = (TextView) findViewById(R.id.register_submit);
    }

    private void bindListeners() {
        backButton.setOnClickListener(new IdentifySmsCloseListener(this));
        sendCodeView.setOnClickListener(new IdentifySmsResendListener(this));
        submitView.setOnClickListener(new IdentifySmsSubmitListener(this));
        codeInput.addTextChangedListener(new IdentifySmsCodeWatcher(this));
    }

    @Override
    protected void initData() {
        // Extras are non-null when launched through any of the three start methods, since each
        // calls putExtras.
        final Bundle extras = intent.getExtras();
        selectedBank = (IdentifyParams) extras.get("selectBank");
        productBean = (ProductBean) extras.get("productBean");
        productDailyBean = (ProductDailyBean) extras.get("productDailyBean");

        if (productBean != null) {
            prodType = productBean.getProdType();
        } else if (productDailyBean != null) {
            prodType = productDailyBean.getProdType();
        }
        String mobile = UserSession.getMobile(this);
        // Shows the last four digits, so 12345678901 gives "(8901)"; a mobile shorter than four
        // characters makes substring throw StringIndexOutOfBoundsException.
        String viewText = "已向尾号为(" + mobile.substring(mobile.length() - 4, mobile.length()) + ")的手机号";
        phoneHintView.setText(viewText);
    }

    private void readIntent() {
        // Defaults to 0 when the extra is absent, as with startWithProduct and startWithDaily.
        sourceWhere = intent.getIntExtra("localWhere", 0);
        startCountdown();
    }

    // 0：获取短信验证码；1：提交绑卡验证
    final void runStep(int flag) {
        // Both cases show loading first and send on a new thread, with replies going to different
        // handlers; any other flag does nothing.
        switch (flag) {
            case 0: {
                showLoading();
                String url = ApiUrls.getVerifyCodeUrl();
                RequestBuilder builder = new RequestBuilder(this);
                builder.putHeader("faceCode", "user.getverifycode");
                builder.putBodyString("mobile", UserSession.getMobile(this));
                builder.putBodyString("verifyCodeType", "2");
                HttpRequestThread task = new HttpRequestThread(url, builder.toJson(), verifyCodeRequest, verifyCodeHandler);
                task.start();
            }
            break;
            case 1: {
                showLoading();
                String url = ApiUrls.getBankBindVerifiedUrl();
                String userId = UserSession.getUserId(this);
                String accountName = selectedBank.getName();
                String accountNo = selectedBank.getCardNo();
                String mobile = selectedBank.getPhone();
                String bankCode = selectedBank.getBankCode();
                // The code is taken as typed, with no length or empty check here.
                String verifyCode = codeInput.getText().toString();

                RequestBuilder builder = new RequestBuilder(this);
                builder.putHeader("faceCode", "user.bankbindverified");
                builder.putBodyString("type", "1");
                builder.putBodyString("userId", userId);
                builder.putBodyString("accountName", mobile);
                builder.putBodyString("cardKind", "1");
                builder.putBodyString("cardNo", bankCode);
                builder.putBodyString("accountFlag", "0");
                builder.putBodyString("accountNo", accountNo);
                builder.putBodyString("bankCode", accountName);
                builder.putBodyString("verifyCode", verifyCode);
                HttpRequestThread getBankStateThread = new HttpRequestThread(url, builder.toJson(), bankBindRequest, bindHandler);
                getBankStateThread.start();
            }
            break;
            default:
                break;
        }
    }


    /**
     * Restarts the count at 60 and fires a new code request; schedule(task, 0, 1000) runs the
     * first tick at once and then every second on the Timer's own thread.
     */
    final void startCountdown() {
        countdownSeconds = 60;
        sendCodeView.setEnabled(false);
        sendCodeView.setTextColor(Color.parseColor("#bec3cc"));
        runStep(0);
        countdownTimer = new Timer();
        countdownTimer.schedule(new IdentifySmsCountdownTask(this), 0, 1000);
    }


    final void finishIdentify() {

        TalkingDataHelper.startSession();
        TalkingDataHelper.endSession();

        BankCardBean_V1 bank = new BankCardBean_V1();
        bank.setBankName(selectedBank.getIdCard());
        bank.setBankCardNo(selectedBank.getCardNo());
        bank.setBankTypeNo(selectedBank.getName());
        bank.setPaymentLimit(selectedBank.getCardType());

        UserBean bean = new UserBean();
        bean.setRealName(selectedBank.getPhone());
        bean.setDocumentNo(selectedBank.getBankCode());
        bean.setBankCard(bank);
        // When present, the in-memory current user gets the same values as the saved bean; its
        // getBankCard() must not be null here.
        if (UserSession.currentUser != null) {
            UserSession.currentUser.setRealName(selectedBank.getPhone());
            UserSession.currentUser.setDocumentNo(selectedBank.getBankCode());
            UserSession.currentUser.getBankCard().setBankName(selectedBank.getIdCard());
            UserSession.currentUser.getBankCard().setBankCardNo(selectedBank.getCardNo());
            UserSession.currentUser.getBankCard().setBankTypeNo(selectedBank.getName());
            UserSession.currentUser.getBankCard().setPaymentLimit(selectedBank.getCardType());
        }
        UserSession.saveUser(bean);

        // Static field on IdentifyBondingActivity, set to "ok" before leaving, so it holds that
        // value once this screen closes.
        IdentifyBondingActivity.paymentResult = "ok";
        // Product-based routing applies only when no localWhere was supplied.
        if (sourceWhere == 0) {
            // prodType "1" (zero-plus) or any value not listed opens nothing, so only finish() runs.
            switch (prodType) {
                case "6":
                    IdentifyBuyTrialActivity.start(IdentifySmsActivity.this, "6", null);
                    break;
                case "0":
                    BuyZeroActivity.start(IdentifySmsActivity.this, productBean, null, "bonding_buy_zero");
                    break;
                case "3":
                case "5":
                    BuyDailyActivity.start(IdentifySmsActivity.this, productDailyBean, null, "bonding_buy_daily");
                    break;
            }
        } else {
            // A value of 201 opens the virtual center and flags it for refresh; any other nonzero
            // value opens the main screen on tab 3 and records that tab in
            // MainActivity.defaultTab.
            switch (sourceWhere) {
                case 201:
                    CenterVirtualActivity.launch(this);
                    CenterVirtualActivity.needRefresh = true;
                    break;
                default:
                    MainActivity.start(this, 3);
                    MainActivity.defaultTab = 3;
                    break;
            }
        }
        // Reached on every path, so this screen always closes after finishing identification.
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the scheduled countdown task when the activity is destroyed; the null check covers
        // a timer that was never created.
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
    }

}
