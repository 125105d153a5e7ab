/*
 * Sends an SMS verification code to the logged-in user's mobile, runs a resend countdown, and then
 * submits the typed code with the chosen bank card to the bank-bind endpoint. onCreate finds the
 * views, wires the listeners and starts the first code request at once. initData reads the bank
 * selection and product from the intent extras and shows the last digits of the mobile.
 * requestByType builds both requests, and each is run by an HttpTask with its own parser and
 * handler. logScreenMetrics saves the card details, sets the IdentifyBondingActivity flag, opens
 * the purchase page for productType and closes this page.
 */
package com.solvovia.itoumi;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvovia.itoumi.b.ApiUrls;
import com.solvovia.itoumi.b.HttpTask;
import com.solvovia.itoumi.b.RequestParams;
import com.solvovia.itoumi.d.c.SessionTracker;
import com.solvovia.itoumi.d.f.PageTracker;
import com.solvovia.itoumi.d.f.Statistics;

import java.util.Timer;

/**
 * 验证短信页面
 */
public class IdentifySmsActivity extends BaseActivity {

    LinearLayout container;
    private ImageView closeButton;
    private TextView phoneHintText;
    TextView getCodeButton;
    EditText verifyCodeInput;
    TextView submitButton;

    private BankSelection selectedBank;
    private com.solvovia.itoumi.a.ProductBean product;
    private String productType = "0"; // 产品类型

    /**
     * requestParams and accountInfo are handed to accountInfoTask, the parser for the send-code
     * request; this requestParams field is shadowed by the local RequestParams variables in
     * requestByType.
     */
    com.solvovia.itoumi.a.ResponseData requestParams = new com.solvovia.itoumi.a.ResponseData();
    com.solvovia.itoumi.a.AccountInfo accountInfo = new com.solvovia.itoumi.a.AccountInfo();
    private com.solvovia.itoumi.c.VerifyCodeParser accountInfoTask = new com.solvovia.itoumi.c.VerifyCodeParser(accountInfo, requestParams);

    com.solvovia.itoumi.a.ResponseData sessionParams = new com.solvovia.itoumi.a.ResponseData();
    /**
     * sessionTask is built with null in place of a result object, so only sessionParams is shared
     * with it for the bind request.
     */
    private com.solvovia.itoumi.c.SessionLoader sessionTask = new com.solvovia.itoumi.c.SessionLoader(null, sessionParams);

    /**
     * Seconds left in the resend countdown; setCrashHandler sets it to 60 before scheduling
     * CountdownTask.
     */
    int countdown;
    Timer countdownTimer;
    Handler tickHandler = new TickHandler(this);

    private Handler sendCodeHandler = new SendCodeHandler(this);
    private Handler bindHandler = new BindHandler(this);

    /**
     * 通过url请求网络
     *
     * @param action 1: 验证短信； 0: 获取短信
     */
    final void requestByType(int action) {
        // Action 0 asks the server to text a code to the stored mobile with verifyCodeType 2.
        // Action 1 sends the typed code plus the selected card to the bind endpoint. Any other
        // value does nothing. Both cases show the container mask before the request starts.
        switch (action) {
            case 0: {
                // 请求发送短信验证码
                container.setVisibility(View.VISIBLE);
                String url = ApiUrls.getVerifyCodeUrl();
                RequestParams requestParams = new RequestParams(this);
                requestParams.addHeader("faceCode", "user.getverifycode");
                requestParams.addParam("mobile", com.solvovia.itoumi.d.UserInfoUtils.getMobile(this));
                requestParams.addParam("verifyCodeType", "2");
                new HttpTask(url, requestParams.build(), accountInfoTask, sendCodeHandler).start();
                break;
            }
            case 1: {
                // 绑定银行卡第二步
                container.setVisibility(View.VISIBLE);
                String userId = com.solvovia.itoumi.d.UserInfoUtils.getUserId(this);
                // selectedBank must already be set by initData. Note the naming: the bank code
                // goes out as bankCode, and the document number goes out as cardNo.
                String cardName = selectedBank.getBankCode();
                String accountNo = selectedBank.getAccountNo();
                String accountName = selectedBank.getAccountName();
                String cardNo = selectedBank.getDocumentNo();
                // The code is sent exactly as typed, with no trimming or length check here.
                String code = verifyCodeInput.getText().toString();
                // 请求验证绑定银行卡
                String url = ApiUrls.getBankBindUrl();
                RequestParams requestParams = new RequestParams(this);
                requestParams.addHeader("faceCode", "user.bankbindverified");
                requestParams.addParam("type", "1");
                requestParams.addParam("userId", userId);
                requestParams.addParam("accountName", accountName);
                requestParams.addParam("cardKind", "1");
                requestParams.addParam("cardNo", cardNo);
                requestParams.addParam("accountFlag", "0");
                requestParams.addParam("accountNo", accountNo);
                requestParams.addParam("bankCode", cardName);
                requestParams.addParam("verifyCode", code);
                new HttpTask(url, requestParams.build(), sessionTask, bindHandler).start();
                break;
            }
            default:
                break;
        }
    }


    // =================================== 初始化 =========================================

    public static void launch(Context from,
                              BankSelection selectedBank, com.solvovia.itoumi.a.ProductBean currentProduct) {
        // Both objects travel as Serializable extras; initData reads them back under the same
        // keys, selectBank and productBean.
        Intent intent = new Intent(from, IdentifySmsActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("selectBank", selectedBank);
        bundle.putSerializable("productBean", currentProduct);
        intent.putExtras(bundle);

        from.startActivity(intent);
    }

    private void readIntent() {
        container = (LinearLayout) findViewById(R.id.container);

        closeButton = (ImageView) findViewById(R.id.identify_sms_btn_close);
        phoneHintText = (TextView) findViewById(R.id.identify_sms_text_prompt);
        getCodeButton = (TextView) findViewById(R.id.identify_sms_btn_get_code);
        verifyCodeInput = (EditText) findViewById(R.id.identify_sms_verify_code);
        submitButton = (TextView) findViewById(R.id.identify_sms_button_submit);
    }

    /**
     * Must run after readIntent, because every view that gets a listener is looked up there.
     */
    private void checkUnlock() {
        // 遮罩层点击
        container.setOnClickListener(new ContainerClickListener(this));

        // 关闭页面
        closeButton.setOnClickListener(new CloseClickListener(this));

        // 重新获取验证码
        getCodeButton.setOnClickListener(new GetCodeClickListener(this));

        // 提交验证码
        submitButton.setOnClickListener(new SubmitClickListener(this));

        // 监听验证码的变化
        verifyCodeInput.addTextChangedListener(new VerifyCodeWatcher(this));
    }

    // ================================= 生命周期 =========================================

    private void recordBackgroundTime() {
        // 开始获取短信验证码，开始计时
        setCrashHandler();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: views, then listeners, then the first SMS request. This sends the
        // code as soon as the page opens, possibly before initData has read the extras; case 0
        // needs only the stored mobile, not selectedBank.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.identify_sms);

        // 初始化数据
        readIntent();
        // 注册监听事件
        checkUnlock();
        // 获取短信验证码
        recordBackgroundTime();
    }

    @Override
    protected void onPause() {
        super.onPause();
        PageTracker.onPause(this);
        SessionTracker.onPause(this);
    }

    // =================================== 业务逻辑 =========================================

    /**
     * 开始获取短信验证码
     */
    final void setCrashHandler() {
        // Each start resets to 60 seconds and disables and greys the get-code button before the
        // request. A disabled view gets no clicks, so no second request can start during the
        // countdown.
        countdown = 60;
        getCodeButton.setEnabled(false);
        getCodeButton.setTextColor(Color.parseColor("#bec3cc"));
        // 请求获取短信验证码
        requestByType(0);
        // 开始倒计时
        countdownTimer = new Timer();
        // The first tick runs at once (delay 0), then every 1000 ms, on the Timer's own thread
        // rather than the UI thread.
        countdownTimer.schedule(new CountdownTask(this), 0, 1000);
    }

    /**
     * 请求成功，保存相关信息，跳转
     */
    final void logScreenMetrics() {
        // 绑定银行卡事件统计
        Statistics.trackBindCard();
        // Both statistics events are recorded before the local save and the navigation.
        Statistics.trackBindCardSuccess();


        // 保存用户信息至本地
        SharedPreferences.Editor editor = getSharedPreferences("sp_user", 0).edit();
        // Card details go into the private (mode 0) sp_user preferences. commit writes
        // synchronously, so the values are stored before the next page starts.
        editor.putString("real_name", selectedBank.getAccountName());
        editor.putString("document_no", selectedBank.getDocumentNo()); // 绑定银行卡存用户证件
        editor.putString("bankhead_name", selectedBank.getBankHeadName());
        editor.putString("bank_card_no", selectedBank.getAccountNo());
        editor.putString("bank_type_no", selectedBank.getBankCode()); // 绑定银行卡存银行类型
        editor.putString("bank_payment_limit", selectedBank.getPaymentLimit());
        editor.commit();

        // Static flag on IdentifyBondingActivity, set to ok only after the card details are saved.
        IdentifyBondingActivity.bindResult = "ok";

        // 进入购买页面
        if (productType.equals("0")) {
            // Types 0, 1, 3 and 6 each open their own purchase page. Any other type opens none,
            // yet finish below still closes this page.
            IdentifyBuyActivity.startWithBankCard(this, product, null);
        } else if (productType.equals("1")) {
            IdentifyBuyZeroPlusActivity.startWithBank(this, product, null);
        } else if (productType.equals("3")) {
            IdentifyBuyDailyActivity.launch(this);
        } else if (productType.equals("6")) {
            IdentifyBuyTrialActivity.launch(this, "6", null);
        }

        // 关闭页面
        finish();
    }

    @Override
    protected void initData() {
        // 统计
        PageTracker.onResume(this);
        SessionTracker.onResume(this);

        // 读取用户信息
        Bundle bundle = intent.getExtras();
        // bundle is the extras put in by launch. product may be null, which leaves productType at
        // its default of 0.
        selectedBank = (BankSelection) bundle.get("selectBank");
        product = (com.solvovia.itoumi.a.ProductBean) bundle.get("productBean");

        if (product != null) {
            productType = product.getProductType();
        }

        // 设置提示手机提示信息
        String mobile = com.solvovia.itoumi.d.UserInfoUtils.getMobile(this);
        // mobile needs at least four characters, or subSequence throws. For an 11-character
        // number, this is subSequence(7, 11), the last four digits.
        int length = mobile.length();
        String second = mobile.subSequence(length - 4, length).toString();
        String info = "已向尾号为(" + second + ")的手机号";
        phoneHintText.setText(info);
    }

}
